/*
 * Shows an order's report page in the base class's web view and lets the user save the page as an
 * image. The Activity and Fragment starters refuse report status "-1" or "2" and show a toast
 * instead; the Context variant always starts the page, in a new task. The share icon asks for
 * storage permission and offers a save menu, and the chosen item runs a page script while the
 * progress bar shows. GETIMG on the "android" JavaScript bridge takes image data from the page,
 * saves it and hides the bar. A payment started from the page with request 112 makes this screen
 * return RESULT_OK and close once the payment screen reports success.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseWebViewActivity;
import com.jallarel.wangxin.dialog.fragment.MenuDialogFragment;
import com.jallarel.wangxin.jshook.MyJShook;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.util.ImageSaveUtil;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.PermissionUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class ViewReportWebViewActivity extends BaseWebViewActivity implements MenuDialogFragment.OnMenuChoiceListener {
    private OrdersBean ordersBean;
    private PermissionUtil shareHelper;

    /**
     * Report status "-1" and "2" mean a failed report: no screen opens and the caller gets no
     * result. A caller that finishes right after, as VerifyOrderActivity.viewReport does, simply
     * leaves.
     */
    public static void actionStart(Activity activity, int requestCode, boolean offset, OrdersBean ordersBean) {

        if ("-1".equals(ordersBean.getReport_status())) {
            ToastUtil.showToast(activity, activity.getString(R.string.report_fail_2));
            return;
        }
        if ("2".equals(ordersBean.getReport_status())) {
            ToastUtil.showToast(activity, activity.getString(R.string.report_fail_2));
            return;
        }
        Intent intent = new Intent(activity, ViewReportWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrdersBean", ordersBean);
        intent.putExtras(bundle);
        intent.putExtra(OFFSET, offset);
        activity.startActivityForResult(intent, requestCode);

    }

    public static void actionStart(Fragment fragment, int requestCode, boolean offset, OrdersBean ordersBean) {

        if ("-1".equals(ordersBean.getReport_status())) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.report_fail_2));
            return;
        }
        if ("2".equals(ordersBean.getReport_status())) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.report_fail_2));
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), ViewReportWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrdersBean", ordersBean);
        intent.putExtras(bundle);
        intent.putExtra(OFFSET, offset);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * No status check and no result. FLAG_ACTIVITY_NEW_TASK is needed because a plain Context,
     * unlike an Activity, has no task to start the screen into.
     */
    public static void actionStart(Context context, boolean offset, OrdersBean ordersBean) {
        Intent intent = new Intent(context, ViewReportWebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrdersBean", ordersBean);
        intent.putExtra(OFFSET, offset);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // enableSlowWholeDocumentDraw has to be called before any android.webkit.WebView is
        // created, so it runs before super.onCreate. It makes such a web view draw the whole page
        // rather than only the visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        super.onCreate(savedInstanceState);
        finishOnBackPressed = true;
    }

    @Override
    protected void initViews() {
        // ordersBean is read before super.initViews because getTitleText and getUrl dereference it
        // and would throw if called first.
        if (getIntent().getExtras() != null) {
            ordersBean = getIntent().getExtras().getParcelable("OrdersBean");
        }
        super.initViews();

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this::onShareClicked);

        // Registered under the name "android", so page scripts call the bridge methods as
        // android.<method>. The bridge gets this activity, the order and the progress bar that
        // choice shows.
        mX5WebView.addJavascriptInterface(new ReportJsBridge(this, ordersBean,mainProgressBar), "android");
    }

    private void onShareClicked(View v) {
        // The helper is made on the first tap and kept, so onStart can dismiss its dialog later.
        if (shareHelper == null) {
            shareHelper = new PermissionUtil();
        }
        shareHelper.requestStoragePermission(this, this::showSaveMenu);
    }


    private void showSaveMenu() {
        String tag = "menuDialogFragment";
        // Looking the dialog up by tag reuses one already in the fragment manager. Arguments are
        // set only on a fresh instance, with a single "choice_1" entry.
        MenuDialogFragment dialogFragment = (MenuDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (dialogFragment == null) {
            dialogFragment = MenuDialogFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("choice_1", getString(R.string.save_long_pic));
            dialogFragment.setArguments(args);
        }
        dialogFragment.show(getSupportFragmentManager(), tag);
    }


    @Override
    public void choice(int index) {
        // The menu has one entry, so index is not read. The progress bar is shown and the page's
        // iosGetReportImg function is called; the script's return value is only logged.
        mainProgressBar.setVisibility(View.VISIBLE);
        mX5WebView.evaluateJavascript("javascript:iosGetReportImg()", ViewReportWebViewActivity::logScriptResult);

    }

    private static void logScriptResult(String value) {
        LogUtil.debug("ViewReportWebViewActivi", "javascript:ZxShare() value: "+value);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dismisses any dialog the permission helper left open when the screen comes back to the
        // front.
        if (shareHelper != null) {
            shareHelper.dismissDialog();
        }
    }

    @Override
    protected String getTitleText() {
        return ordersBean.getCategory_name();
    }

    @Override
    protected String getPageName() {
        return super.getPageName() + getTitleText();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // Any URL not starting with "http" (so both http and https stay in the web view)
                // is handed to the system as ACTION_VIEW, and returning true stops the web view
                // from loading it. If no app takes the URL, the exception is logged and the page
                // stays.
                if (!s.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("ViewReportWebViewActivi", "shouldOverrideUrlLoading: ", e);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        };
    }

    @Override
    protected String getUrl() {
        return ordersBean.getView_url();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request 112, which the bridge's paymentOrder uses, is handled. A successful payment
        // makes this screen return RESULT_OK and close, and VerifyOrderActivity passes that on
        // under its request 118.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (112 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Methods called by page JavaScript. Its save callbacks switch to the UI thread with
     * runOnUiThread before they touch the toast or the progress bar.
     */
    private static class ReportJsBridge {
        private Activity activity;
        private OrdersBean ordersBean;
        private ProgressBar progressBar;

        ReportJsBridge(Activity activity, OrdersBean ordersBean,ProgressBar progressBar) {
            this.activity = activity;
            this.ordersBean = ordersBean;
            this.progressBar = progressBar;
        }

        @JavascriptInterface
        public String sendClientPramas() {
            return MyJShook.buildClientParams();
        }

        @JavascriptInterface
        public void paymentOrder(String json) {
            // The json argument is not read. Payment for the order starts from the host activity
            // with request 112.
            OrderPayActivity.actionStart(activity, 112, ordersBean);
        }


        @JavascriptInterface
        public void GETIMG(String json) {
            LogUtil.info("ViewReportWebViewActivi", "imag 1:---->" + json);
            try {
                // Expects an object with an "imgData" string. If parsing fails, json keeps the raw
                // argument and is then read as the data URL itself.
                JSONObject jsonObject = new JSONObject(json);
                json = jsonObject.getString("imgData");
            } catch (Exception e) {
                LogUtil.logException("ViewReportWebViewActivi", e);
            }
            LogUtil.info("ViewReportWebViewActivi", "imag 2:---->" + json);
            if (!TextUtils.isEmpty(json)) {
                // The data URL's media subtype becomes the file type, and everything after the
                // first comma is the base64 body. For "data:image/png;base64,AAAA" the type is
                // "png" and base64Img is "AAAA".
                String type = json.substring(json.indexOf("/") + 1, json.indexOf(";"));
                String base64Img = json.substring(json.indexOf(",") + 1);
                LogUtil.info("ViewReportWebViewActivi", "imag 3:---->" + base64Img);
                LogUtil.info("ViewReportWebViewActivi", "imag extension:---->" + type);
                ImageSaveUtil.saveDecodedImage(base64Img, type, new ImageSaveUtil.SaveCallback() {
                    @Override
                    public void onSaved() {
                        // save success
                        activity.runOnUiThread(this::showSaveSuccess);
                    }

                    private void showSaveSuccess() {
                        ToastUtil.showToast(activity, activity.getString(R.string.save_pic_success));
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailed() {
                        // save fail
                        activity.runOnUiThread(this::showSaveFailure);
                    }

                    private void showSaveFailure() {
                        ToastUtil.showToast(activity, activity.getString(R.string.save_pic_fail));
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}
