/*
 * Shows a given URL under a given title in an X5 web view. actionStart stores url, title and
 * offset in the intent, and getUrl and getTitleText read them back. When no title was passed, the
 * page's own title fills the header. Links that don't start with http are handed to other apps,
 * and the progress bar follows the loading progress.
 */
package com.jallarel.wangxin.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jallarel.wangxin.base.BaseWebViewActivity;
import com.jallarel.wangxin.base.widget.webview.FileChooserChromeClient;
import com.jallarel.wangxin.util.LogUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用 webview
 */

public class CommonWebViewActivity extends BaseWebViewActivity {
    private String pageTitle;

    public static void actionStart(Activity activity, boolean offset, String title, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("offset", offset);
        activity.startActivity(intent);
    }

    /**
     * Also stores isLoadData; the other extras match the four-argument overload.
     */
    public static void actionStart(Activity activity, boolean isLoadData, boolean offset, String title, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("offset", offset);
        intent.putExtra("isLoadData", isLoadData);
        activity.startActivity(intent);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getTitleText() {
        // Because the flag is set inside getTitleText, it is false whenever the base class asks
        // for the title. The pay screens set the same flag true in onCreate.
        finishOnBackPressed = false;
        pageTitle = getIntent().getStringExtra("title");
        return pageTitle;
    }

    @Override
    protected String getPageName() {
        // Relies on getTitleText having run first. Otherwise pageTitle is still null, and string
        // concatenation makes the name end in "null".
        return super.getPageName() + " : " + pageTitle;
    }

    @Override
    public void finishPage(View view) {
        finish();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtil.log("CommonWebViewActivity", "onPageFinished url:->>" + s);
                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix matches both http and https. Any other scheme, such as tel: or
                // mailto:, is sent to the system with ACTION_VIEW.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        CommonWebViewActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        // If no app can open the link, the exception is only logged.
                        Log.e("CommonWebViewActivity", "shouldOverrideUrlLoading: ", e);
                    }
                    // True in both outcomes, so the web view never tries to load a non-http URL
                    // itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };
    }

    @Override
    protected FileChooserChromeClient createChromeClient() {
        return new FileChooserChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows the bar with that value.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Example: when the screen was started with title "" or null, the first page title
                // received becomes the header. A title passed in the intent is never replaced.
                if (TextUtils.isEmpty(pageTitle) && title != null) {
                    pageTitle = title;
                    mTitle.setText(pageTitle);
                }
            }
        };
    }

    @Override
    protected String getUrl() {
        // Null when the activity was started without a "url" extra.
        String url = getIntent().getStringExtra("url");
        LogUtil.log("CommonWebViewActivity", "request url:->>" + url);
        return url;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
