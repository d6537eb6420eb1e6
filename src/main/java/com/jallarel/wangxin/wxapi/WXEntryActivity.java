/*
 * Receives the results WeChat hands back to the app after a share and shows a toast for cancel,
 * success or failure before closing. onCreate registers with the WeChat SDK and passes the
 * launching intent to handleIntent. onNewIntent passes any later intent the same way. Both calls
 * route to the shared eventHandler, whose onResp picks a message from the response code and
 * finishes the activity.
 */
package com.jallarel.wangxin.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(MyApplication.getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), eventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent when this activity is reused
        // rather than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, eventHandler);
    }

    private IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onResp(BaseResp resp) {
            // A null response returns without finishing, so the activity stays open in that case.
            if (resp == null) {
                return;
            }
            String toastMessage = "";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    toastMessage = getString(R.string.share_cancel);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    toastMessage = getString(R.string.share_complete);
                    break;
                // Every other code, such as auth denied or sent failed, is reported as a failed
                // share.
                default:
                    toastMessage = getString(R.string.share_fail);
                    break;
            }
            if (!TextUtils.isEmpty(toastMessage)) {
                ToastUtil.showToast(WXEntryActivity.this, toastMessage);
            }
            // Finishes after each non-null response so this entry activity does not remain on the
            // back stack.
            WXEntryActivity.this.finish();
        }

        @Override
        public void onReq(BaseReq req) {

        }
    };
}
