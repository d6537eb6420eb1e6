package com.jallarel.wangxin.activity.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.OrderPayActivity;
import com.jallarel.wangxin.activity.order.ViewReportWebViewActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.BaseWebViewMvpActivity;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.presenter.PayStatusPresenter;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.PayStatusView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;

/**
 * 微信支付
 * <p>
 */

public class WechatPayWebViewActivity extends BaseWebViewMvpActivity implements PayStatusView {
    private static final String TAG = "WechatPayWebViewActivit";
    /**
     * Starts true so the first onResume after creation does not query. onPause sets it false and
     * nothing sets it back, so every resume after the first pause queries again.
     */
    private boolean shouldRequery = true;
    private OrdersBean ordersBean;

    @Override
    protected BasePresenter createPresenter() {
        return createPayPresenter();
    }

    protected PayStatusPresenter createPayPresenter() {
        return new PayStatusPresenter();
    }

    /**
     * Started for a result, with the order as a Parcelable under "ordersBean" and offset as a
     * boolean extra, so the caller receives paid or closed outcomes in onActivityResult.
     */
    public static void actionStart(Activity context, int reqCode, boolean offset, OrdersBean ordersBean) {
        Intent intent = new Intent(context, WechatPayWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ordersBean", ordersBean);
        intent.putExtras(bundle);
        intent.putExtra("offset", offset);
        context.startActivityForResult(intent, reqCode);
    }

    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void finishPage(View view) {
        // RESULT_OK without the ORDER_CLOSED extra, matching back navigation.
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        finishOnBackPressed = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // ordersBean stays null when the intent has no extras or no "ordersBean" entry.
            ordersBean = extras.getParcelable("ordersBean");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUrl() {
        // Empty because the page arrives later through getPayStatus.
        return "";
    }

    @Override
    protected String getTitleText() {
        return ordersBean.getCategory_name();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume");
        // Trace: after creation, onResume sees true and does not query. Opening WeChat pauses the
        // screen and sets the flag false. Returning resumes it and queries with code "2".
        if (!shouldRequery) {
            queryPayStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldRequery = false;
    }

    /**
     * Uses the same code "2" as the submission, keyed by order number.
     */
    private void queryPayStatus() {
        ((PayStatusPresenter) presenter).queryPayStatus("2", ordersBean.getOrder_no());
    }

    /**
     * Opens the report screen with request code 118, records an analytics event, shows a toast and
     * returns RESULT_OK before closing.
     */
    @Override
    public void paySuccess() {
        ViewReportWebViewActivity.actionStart(this, 118, true, ordersBean);
        TCAgent.onEvent(this, "微信支付", "订单支付成功");
        LogUtil.log(TAG, "onPageFinished 支付成功");
        ToastUtil.showToast(this, getString(R.string.pay_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void payFail() {
        finish();
    }

    /**
     * Unlike the Alipay screen, cancellation closes this screen.
     */
    @Override
    public void payCancel() {
        finish();
    }

    /**
     * Sets the ORDER_CLOSED extra so the caller can tell a closed order from a normal return; the
     * result code is still RESULT_OK.
     */
    @Override
    public void orderClosed() {
        Intent intent = new Intent();
        intent.putExtra(OrderPayActivity.ORDER_CLOSED, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Submits the order number with payment code "2" and the card number, or "" when the order has
     * no card.
     */
    @Override
    protected void initData() {
        ((PayStatusPresenter) presenter).submitPay(ordersBean.getOrder_no(), "2", ordersBean.getCard() == null ? "" : ordersBean.getCard().getCard_no());
    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onTokenInvalidate() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtil.log(TAG, "onPageFinished url:->>" + s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading: " + url);
                // The launch is posted to a Handler on the current thread's looper, so it runs
                // after this callback returns. Returning true keeps the web view from loading the
                // link.
                if (url.startsWith("weixin://wap/pay?")) {
                    new Handler().post(() -> openWechatPay(url));
                    return true;
                } else if (url.contains("code=0") || url.contains("code=1")) {
                    return true;
                } else {
                    // Every other URL gets the default handling of the base WebViewClient.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            private void openWechatPay(String url) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(WechatPayWebViewActivity.this)
                            .setMessage(getString(R.string.no_wechat_app))
                            .setPositiveButton(getString(R.string.install), this::openWechatDownload)
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
            }

            private void openWechatDownload(DialogInterface di, int index) {
                Uri uri = Uri.parse("https://weixin.qq.com/cgi-bin/readtemplate?uin=&stype=&promote=&fr="
                        + "&lang=zh_CN&ADTAG=&check=false&t=weixin_download_method&sys=android&loc=weixin,android,web,0");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        };
    }

    /**
     * Loads the URL received through this PayStatusView callback into the web view.
     */
    @Override
    public void getPayStatus(String url) {
        loadPage(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
