/*
 * Runs an Alipay payment for one order inside an X5 web view. onCreate takes the order from the
 * launching intent, and initData asks PayStatusPresenter to submit it with payment code "1".
 * getPayStatus then loads whatever URL comes back. The WebViewClient hands alipay links to the
 * system, and the first time a URL containing "applyStatus" finishes loading it schedules one
 * status query. The answer arrives through the PayStatusView callbacks, which set the result for
 * the caller and close the screen.
 */
package com.jallarel.wangxin.activity.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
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
 * 支付webview
 * <p>
 */

public class AliPayWebViewActivity extends BaseWebViewMvpActivity implements PayStatusView {
    private static final String TAG = "AliPayWebViewActivity";
    private OrdersBean ordersBean;
    /**
     * Counts scheduled status queries. onPageFinished schedules one only while this is 0, so
     * reloading the applyStatus page in the same activity instance starts no second query.
     */
    private int reloadCount = 0;

    @Override
    protected BasePresenter createPresenter() {
        return createPayPresenter();
    }

    protected PayStatusPresenter createPayPresenter() {
        return new PayStatusPresenter();
    }

    /**
     * Started for a result so the caller learns in onActivityResult whether the order was paid or
     * closed. The order travels as a Parcelable under "ordersBean", and offset travels as a
     * boolean extra.
     */
    public static void actionStart(Activity context, int reqCode, boolean offset, OrdersBean ordersBean) {
        Intent intent = new Intent(context, AliPayWebViewActivity.class);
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
        // An empty intent means RESULT_OK without the ORDER_CLOSED extra, the same result that
        // back navigation gives.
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
        // Set before super.onCreate, so the flag is already true while the base class runs its own
        // setup.
        finishOnBackPressed = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            ordersBean = extras.getParcelable("ordersBean");
        }
        // getTitleText, initData and queryPayStatus all read ordersBean. When it is missing the
        // user sees a toast and finish is requested, but super.onCreate below still runs.
        if (ordersBean == null) {
            ToastUtil.showToast(this, getString(R.string.data_get_error));
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getUrl() {
        // Empty because the page to show arrives later through getPayStatus.
        return "";
    }

    @Override
    protected String getTitleText() {
        return ordersBean.getCategory_name();
    }

    /**
     * Submits the order number with payment code "1" and the bound card number, or "" when the
     * order has no card.
     */
    @Override
    protected void initData() {
        ((PayStatusPresenter) presenter).submitPay(ordersBean.getOrder_no(), "1", ordersBean.getCard() == null ? "" : ordersBean.getCard().getCard_no());
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                LogUtil.log(TAG, "onPageFinished url:->>" + s);
                // Example: the first finish of a URL containing applyStatus raises reloadCount
                // from 0 to 1 and queries status 500 ms later. Any later applyStatus finish sees 1
                // and is ignored.
                if (s.contains("applyStatus") && reloadCount == 0) {
                    reloadCount++;
                    mX5WebView.postDelayed(this::queryStatusAfterLoad, 500);
                }
            }

            private void queryStatusAfterLoad() {
                queryPayStatus();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.log(TAG, "shouldOverrideUrlLoading url:->>" + url);
                // The "alipay" prefix also matches "alipays". Such links open through ACTION_VIEW,
                // and if starting the activity throws, a dialog offers the download page instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(AliPayWebViewActivity.this)
                                .setMessage(getString(R.string.unknow_client))
                                .setPositiveButton(getString(R.string.install), this::openAlipayDownload)
                                .setNegativeButton(getString(R.string.cancel), null).show();
                    }
                    return true;
                } else if (url.startsWith("http") || url.startsWith("https")) {
                    webView.loadUrl(url);
                    return true;
                }
                // Any other scheme is consumed without loading, so the web view never tries to
                // render it.
                return true;
            }

            private void openAlipayDownload(DialogInterface di, int index) {
                Uri uri = Uri.parse("https://d.alipay.com");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }

        };
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses the same code "1" as the submission, keyed by order number.
     */
    private void queryPayStatus() {
        ((PayStatusPresenter) presenter).queryPayStatus("1", ordersBean.getOrder_no());
    }

    @Override
    public void paySuccess() {
        // Opens the report screen with request code 118, records an analytics event, shows a toast
        // and returns RESULT_OK before closing.
        ViewReportWebViewActivity.actionStart(this, 118, true, ordersBean);
        TCAgent.onEvent(this, "支付宝支付", "订单支付成功");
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
     * Cancellation does nothing, so the payment page stays open.
     */
    @Override
    public void payCancel() {

    }

    /**
     * Sets the ORDER_CLOSED extra so the caller can tell a closed order from a plain return; the
     * result code is still RESULT_OK.
     */
    @Override
    public void orderClosed() {
        Intent intent = new Intent();
        intent.putExtra(OrderPayActivity.ORDER_CLOSED, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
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

    /**
     * Loads the URL received through this PayStatusView callback. When it finishes, onPageFinished
     * may schedule the applyStatus query.
     */
    @Override
    public void getPayStatus(String url) {
        loadPage(url);
    }
}
