/*
 * Shows a web page in X5WebView using the activity_webview layout. initViews sets the title,
 * applies an optional upward offset, registers the "android" script interface, and installs either
 * the subclass chrome client or a built-in progress one, plus the subclass WebViewClient. initData
 * then loads getUrl unless it is empty or NOT_AUTO_LOAD is set. The intent extras OFFSET,
 * NOT_AUTO_LOAD and IS_LOAD_DATA control layout and loading. The back key and finishPage step back
 * through web history before finishing, and onDestroy tears down the web view ahead of the base
 * cleanup.
 */
package com.jallarel.wangxin.base;

import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.webview.FileChooserChromeClient;
import com.jallarel.wangxin.base.widget.webview.X5WebView;
import com.jallarel.wangxin.jshook.MyJShook;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ScreenUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Boolean intent extra; when true, the web view is shifted up by applyOffsetMargin after
     * layout.
     */
    public static final String OFFSET = "offset";
    /**
     * Boolean intent extra; when true, initData loads nothing and loading is left to a later
     * loadPage call.
     */
    public static final String NOT_AUTO_LOAD="notAutoLoad";
    /**
     * Boolean intent extra; when true, loadPage treats its argument as HTML body content rather
     * than a URL.
     */
    public static final String IS_LOAD_DATA="isLoadData";

    @BindView(R.id.tv_title)
    protected TextView mTitle;
    @BindView(R.id.webview)
    protected X5WebView mX5WebView;
    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.web_container)
    protected FrameLayout webContainer;
    @BindView(R.id.iv_right)
    protected ImageView ivRight;
    @BindView(R.id.rl_container)
    protected RelativeLayout rlContainer;
    @BindView(R.id.main_progress_bar)
    protected ProgressBar mainProgressBar;

    /**
     * When true, back finishes the activity at once instead of stepping back through web history.
     */
    protected boolean finishOnBackPressed=false;

    @Override
    protected void initViews() {
        if (!TextUtils.isEmpty(getTitleText())) {
            mTitle.setText(getTitleText());
        }
        LogUtil.log("BaseWebViewActivity"," getIntent().getBooleanExtra(OFFSET, false):--->"+getIntent().getBooleanExtra(OFFSET, false));
        if (getIntent().getBooleanExtra(OFFSET, false)) {
            // Posted to run after the current layout pass instead of during initViews.
            mX5WebView.post(() -> applyOffsetMargin());
        }
        // configureSettings is the subclass hook; an override that skips super also skips
        // registering the "android" script interface.
        configureSettings(mX5WebView.getSettings());
        WebChromeClient webChromeClient = createChromeClient();
        // When createChromeClient returns null, a client that only drives mProgressBar is used
        // instead.
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int i) {
                    // Progress 40 shows the bar at 40, and 100 hides it.
                    if (i == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(i);
                    }
                }
            };
        }
        mX5WebView.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = createWebViewClient();
        // When this is null, the web view keeps whatever client it already has.
        if (webViewClient != null) {
            mX5WebView.setWebViewClient(webViewClient);
        }
    }

    private void applyOffsetMargin() {
        // The cast requires the web view's layout params to be FrameLayout ones.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mX5WebView.getLayoutParams();
        // Scales 44 units of a 375-unit width to the real screen: on a 1080 px screen, 1080 * 44 /
        // 375 = 126 after integer division, and the negative top margin lifts the view by 126 px.
        int margin = ScreenUtil.getScreenWidth(this) * 44 / 375;
        params.setMargins(0, -margin, 0, 0);
        mX5WebView.setLayoutParams(params);
    }

    protected void configureSettings(WebSettings settings) {
        // The page's scripts see JSHook as the object named "android"; the settings argument is
        // not used here.
        mX5WebView.addJavascriptInterface(new JSHook(), "android");
    }

    protected abstract String getTitleText();


    protected abstract WebViewClient createWebViewClient();

    protected abstract String getUrl();

    /**
     * Returns null by default, which selects the built-in progress client in initViews; a
     * FileChooserChromeClient returned here also receives forwarded activity results.
     */
    protected FileChooserChromeClient createChromeClient() {
            return null;
    }

    @Override
    public void finishPage(View view) {
        // The close button steps back through web history first and finishes only when no history
        // is left.
        if (mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        String url = getUrl();
        // Nothing loads when the URL is empty or the boolean extra NOT_AUTO_LOAD is true.
        if (!TextUtils.isEmpty(url) && !getIntent().getBooleanExtra(NOT_AUTO_LOAD, false)) {
            loadPage(url);
        }
    }

    protected void loadPage(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        // This header is sent only by the loadUrl branch below.
        extraHeaders.put("Referer", "https://referer.example");
        if (getIntent().getBooleanExtra(IS_LOAD_DATA, false)) {
            // Here url carries HTML content, which is wrapped with a style that fits images to the
            // width and loaded with a null base URL.
            mX5WebView.loadDataWithBaseURL(null, wrapHtml(url), "text/html", "UTF-8", null);
        } else {
            mX5WebView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Images are capped at 100% of the page width, and auto height keeps their aspect ratio.
     */
    private String wrapHtml(String content) {
        return "<html><head><style>" +
                "img{max-width: 100%; width:auto; height: auto;}" +
                "</style></head><body>" +
                content +
                "</body><html>";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mX5WebView != null) {
            mX5WebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mX5WebView != null) {
            mX5WebView.onPause();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the installed chrome client is a
        // FileChooserChromeClient.
        if (mX5WebView.getWebChromeClient() instanceof FileChooserChromeClient) {
            ((FileChooserChromeClient) mX5WebView.getWebChromeClient()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // finishOnBackPressed takes priority over web history; with it off, back steps through
        // history until none is left.
        if(finishOnBackPressed){
            superOnBackPressed();
        }else if (mX5WebView.canGoBack()) {
            mX5WebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gives subclasses AppCompatActivity's back handling without the history check in this class's
     * override.
     */
    protected void superOnBackPressed(){
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy disposes the base subscriptions.
        destroyWebView();
        super.onDestroy();
    }

    protected void destroyWebView() {
        LogUtil.log("BaseWebViewActivity", "destroyWebView");
        if (mX5WebView != null) {
            // The view is removed from its parent first; then loading stops, JavaScript is turned
            // off, and history and child views are cleared before destroy.
            ViewParent parent = mX5WebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mX5WebView);
            }
            mX5WebView.stopLoading();
            mX5WebView.getSettings().setJavaScriptEnabled(false);
            mX5WebView.clearHistory();
            mX5WebView.clearView();
            mX5WebView.removeAllViews();
            mX5WebView.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    private static class JSHook {
        @JavascriptInterface
        @Keep
        public String sendClientPramas() {
            // Gives the page the string built by MyJShook.buildClientParams.
            return MyJShook.buildClientParams();
        }

    }
}
