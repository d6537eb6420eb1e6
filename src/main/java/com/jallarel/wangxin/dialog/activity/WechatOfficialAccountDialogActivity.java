/*
 * Shows an account QR code picture from the stored user info and, on the next button, copies the
 * account name to the clipboard and closes. initData reads the user info from AppPrefs and loads
 * the picture with Glide only when its URL is non-empty. onNextClick reads AppPrefs again if the
 * info was null. The close button simply finishes.
 */
package com.jallarel.wangxin.dialog.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.ClipboardUtil;
import com.bumptech.glide.Glide;

public class WechatOfficialAccountDialogActivity extends BaseActivity {

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private UserInfoBean userInfo;

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, WechatOfficialAccountDialogActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        userInfo = AppPrefs.getInstance().getUserInfo();
        String wechatOfficialAccountPic = "";
        // Missing user info or service data leaves the picture URL empty, and then the image view
        // keeps its layout content.
        if (userInfo != null && userInfo.getService() != null) {
            wechatOfficialAccountPic = userInfo.getService().getOpen_wechat_qrcode();
        }
        if (!TextUtils.isEmpty(wechatOfficialAccountPic)) {
            Glide.with(this)
                    .load(wechatOfficialAccountPic)
                    .into(ivPic);
        }
    }

    @Override
    protected void initListeners() {
        bindClick(btnNext, this::onNextClick);
        bindClick(ivClose, this::onCloseClick);
    }

    private void onNextClick(Object o) throws Exception {
        // Reloads the user info in case it became available after initData ran.
        if (userInfo == null) {
            userInfo = AppPrefs.getInstance().getUserInfo();
        }
        // When the user info or its service data is missing, the empty string is what gets copied.
        String wechatOfficialAccountName = "";
        if (userInfo != null && userInfo.getService() != null) {
            wechatOfficialAccountName = userInfo.getService().getOpen_wechat_name();
        }
        ClipboardUtil.copyToClipboard(this, wechatOfficialAccountName);
        finish();
    }

    private void onCloseClick(Object o) throws Exception {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wechat_custom;
    }

}
