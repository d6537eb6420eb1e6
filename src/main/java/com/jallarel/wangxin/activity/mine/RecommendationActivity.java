/*
 * Shows the invite-friends web page in the X5 WebView inherited from BaseWebViewActivity, with a
 * bottom bar for saving a poster, copying the invite link and sharing. The page calls back through
 * a JavaScript interface: one callback stores the share texts and URLs, another sets jsReady and
 * the bar's visibility. Either may then post updateBottomBar to the main thread, which inflates
 * the bar once. Saving the poster asks for storage permission, downloads the image through
 * RetrofitManager and writes it with ImageSaveUtil. A login request from the page opens
 * LoginActivity and closes this page.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.base.BaseWebViewActivity;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.dialog.activity.ShareDialogActivity;
import com.jallarel.wangxin.jshook.MyJShook;
import com.jallarel.wangxin.util.ByteUtils;
import com.jallarel.wangxin.util.ClipboardUtil;
import com.jallarel.wangxin.util.ImageSaveUtil;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.PermissionUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendationActivity extends BaseWebViewActivity {

    /**
     * Null until the first updateBottomBar inflates it; later calls only change its visibility.
     */
    private View bottomBar;
    /**
     * Last isEntered value from the page, applied each time the bar is updated.
     */
    private boolean bottomBarVisible;

    /**
     * These four are filled by onShareRequested: pageUrl is the link that the bar copies and
     * shares, and posterUrl is the image that the save button downloads.
     */
    private String shareTitle;
    private String shareDesc;
    private String pageUrl;
    private String posterUrl;

    public static void actionStart(Activity context) {
        Intent intent = new Intent(context, RecommendationActivity.class);
        intent.putExtra("offset", false);
        intent.putExtra("notAutoLoad", true);
        context.startActivity(intent);
    }

    /**
     * The arguments go under the keys title, des and url respectively; this class never reads
     * those extras itself.
     */
    public static void actionStart(Activity context, String linkUrl, String linkDesc, String qrUrl) {
        Intent intent = new Intent(context, RecommendationActivity.class);
        intent.putExtra("offset", false);
        intent.putExtra("notAutoLoad", true);
        intent.putExtra("title", linkUrl);
        intent.putExtra("des", linkDesc);
        intent.putExtra("url", qrUrl);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.invite_friends);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData() {
        // The page comes from this fixed URL, not from getUrl.
        loadPage("https://app.example/app/promotion");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void configureSettings(WebSettings settings) {
        // Exposed to page scripts as the global object named android.
        mX5WebView.addJavascriptInterface(new MyJShook(new MyJShook.JsCallback() {
            @Override
            public void onArticleUrlUpdated(String startTime, String s, String currentUrl, String pic) {

            }

            @Override
            public void onShareRequested(String shareDes, String shareTitle, String shareDes2,
                                         String pageUrl, String posterUrl) {
                RecommendationActivity.this.shareTitle = shareTitle;
                // The description stored is the third text argument (shareDes2), not the first.
                RecommendationActivity.this.shareDesc = shareDes2;
                RecommendationActivity.this.pageUrl = pageUrl;
                RecommendationActivity.this.posterUrl = posterUrl;

                if (!jsReady) {
                    return;
                }
                if (TextUtils.isEmpty(RecommendationActivity.this.pageUrl)) {
                    return;
                }

                postBottomBarUpdate();
            }

            @Override
            public void onQRcodeEntered(boolean isEntered) {

                // The bar is shown only after both callbacks have run and pageUrl is non-empty,
                // whichever callback arrives first. isEntered decides its visibility.
                jsReady = true;

                bottomBarVisible = isEntered;

                if (TextUtils.isEmpty(RecommendationActivity.this.pageUrl)) {
                    return;
                }

                postBottomBarUpdate();
            }

            @Override
            public void onLoginRequested() {
                // Waits 250 ms, then shows the login toast, opens LoginActivity with setShow(true)
                // and finishes this page.
                new Handler().postDelayed(() -> navigateToLogin(), 250);
            }

            private void navigateToLogin() {
                ToastUtil.showToast(RecommendationActivity.this, getString(R.string.login_first));
                LoginActivity.setShow(true);
                Intent intent = new Intent(RecommendationActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onImageSaved() {
                // Page callbacks may arrive off the main thread, so the toast and progress-bar
                // change are posted with runOnUiThread.
                runOnUiThread(() -> showSaveSuccess());
            }

            private void showSaveSuccess() {
                ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_success));
                if (mainProgressBar != null) {
                    mainProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onImageSaveFailed() {
                runOnUiThread(() -> showSaveFailure());
            }

            private void showSaveFailure() {
                ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
                if (mainProgressBar != null) {
                    mainProgressBar.setVisibility(View.GONE);
                }
            }
        }), "android");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes the permission helper's dialog when the activity returns to the foreground;
        // before the first save tap the helper is null and nothing happens.
        if (permissionHelper != null) {
            permissionHelper.dismissDialog();
        }
    }

    /**
     * Set by the first onQRcodeEntered call and never cleared.
     */
    private boolean jsReady = false;

    private void postBottomBarUpdate() {
        // Hops to the main thread before touching views, because it is called from the page
        // callbacks; errors are only logged. The subscription joins the base class's disposables.
        disposables.add(Observable.just(pageUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> updateBottomBar(s), t -> logError(t)));
    }

    private void updateBottomBar(String url) throws Exception {
        if (bottomBar == null) {
            // Inflates the layout straight into rlContainer. The bar is then found by id and given
            // full-width, wrap-content parameters aligned to the parent's bottom, which pins it to
            // the bottom of the container.
            LayoutInflater.from(this).inflate(R.layout.recommendation_bottom, rlContainer, true);

            bottomBar = findViewById(R.id.bottom_bar_ll);

            int[] rules = new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM};
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int rule : rules) {
                layoutParams.addRule(rule);
            }
            bottomBar.setLayoutParams(layoutParams);

            // Click listeners are attached only once, when the bar is first inflated.
            bottomBar.findViewById(R.id.save_post_tv).setOnClickListener(v -> onSavePosterClick(v));
            bottomBar.findViewById(R.id.copy_url_tv).setOnClickListener(v -> onCopyUrlClick(v));
            bottomBar.findViewById(R.id.share_friends_tv).setOnClickListener(v -> onShareClick(v));
        }

        bottomBar.setVisibility(bottomBarVisible ? View.VISIBLE : View.GONE);
    }

    private void onSavePosterClick(View v) {
        // 下载图片
        if (permissionHelper == null) {
            // Created on the first save tap and kept, so later taps and onStart use the same
            // helper.
            permissionHelper = new PermissionUtil();
        }
        // savePosterImage is the callback handed to the storage-permission request.
        permissionHelper.requestStoragePermission(RecommendationActivity.this, () -> savePosterImage());
    }

    private PermissionUtil permissionHelper;

    private void onCopyUrlClick(View v) {
        ClipboardUtil.copyToClipboard(this, pageUrl);
    }

    private void onShareClick(View v) {
        shareToFriends();
    }

    private static void logError(Throwable t) throws Exception {
        LogUtil.log("RecommendationActivity", t);
    }

    private void savePosterImage() {
        // An empty posterUrl fails at once, without a network request.
        if (TextUtils.isEmpty(posterUrl)) {
            ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
            if (mainProgressBar != null) {
                mainProgressBar.setVisibility(View.GONE);
            }
            return;
        }
        // The progress bar stays visible until one of the outcomes below hides it.
        mainProgressBar.setVisibility(View.VISIBLE);
        RetrofitManager.getInstance().createApiService().downloadFile(posterUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null) {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                // Reads the whole body into memory; null bytes count as a failed
                                // save.
                                byte[] bytes = ByteUtils.streamToBytes(responseBody.byteStream());
                                if (bytes == null) {
                                    ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
                                    if (mainProgressBar != null) {
                                        mainProgressBar.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                boolean result = ImageSaveUtil.saveBitmap(RecommendationActivity.this, bitmap);
                                LogUtil.log("RecommendationActivity", "getHttpBitmap");
                                if (result) {
                                    ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_success));
                                    if (mainProgressBar != null) {
                                        mainProgressBar.setVisibility(View.GONE);
                                    }
                                } else {
                                    ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
                                    if (mainProgressBar != null) {
                                        mainProgressBar.setVisibility(View.GONE);
                                    }
                                }
                                return;
                            }
                        }
                        // No body to save: report failure and hide the progress bar
                        ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
                        if (mainProgressBar != null) {
                            mainProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.log("RecommendationActivity", "getHttpBitmap", t);
                        ToastUtil.showToast(RecommendationActivity.this, getString(R.string.save_pic_fail));
                        if (mainProgressBar != null) {
                            mainProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void shareToFriends() {
        // Shares pageUrl with the app name and the texts stored by onShareRequested; the first
        // text is a fixed label.
        ShareDialogActivity.actionStart(this,
                "分享-邀请好友",
                pageUrl,
                getString(R.string.app_name),
                shareDesc, shareTitle);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that do not start with http, e.g. app schemes, go to the system through
                // ACTION_VIEW and are never loaded in the WebView; https links also pass this test
                // and stay in it. When no app can open the link, the exception is logged and the
                // link is still marked as handled.
                if (!url.startsWith("http")) {
                    try {
                        Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        //没有该应用则会出现异常
                        Log.e("RecommendationActivity", "shouldOverrideUrlLoading: ", e);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    protected String getUrl() {
        // Returns empty; the page this class loads is the fixed URL passed to loadPage in
        // initData.
        return "";
    }
}
