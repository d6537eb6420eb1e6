/*
 * Shows a web page in an X5 WebView and lets the user share it, seeding the share title, link,
 * description and logo from the launching intent. Page script, through an object registered as
 * "android", can overwrite those fields, enter a QR-code mode that adds a bottom bar, ask for
 * login, or report an image save. The top-right share icon opens the share dialog only once the
 * chrome client has reported 100% progress. The bottom bar's save button asks for storage
 * permission, then downloads, decodes and saves imageUrl, hiding the progress bar on each outcome.
 */
package com.jallarel.wangxin.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.base.BaseWebViewActivity;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.widget.webview.FileChooserChromeClient;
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
import retrofit2.Response;

public class ShareWebViewActivity extends BaseWebViewActivity {

    /**
     * Start from intent extras and may later be replaced by page script, which only ever writes
     * non-empty values; imageUrl is set only by onShareRequested.
     */
    private String shareTitle, url, logo, description,imageUrl;

    /**
     * pageLoaded follows the latest progress report, so a reload makes it false again; qrCodeMode
     * is only ever set to true here, while showBottomBar picks the bar's visibility.
     */
    private boolean pageLoaded = false, qrCodeMode = false, showBottomBar;
    /**
     * Created on the first save request and kept, so onStart can dismiss a dialog it left open.
     */
    private PermissionUtil permissionUtil;
    /**
     * Null until the first updateBottomBar call, which inflates the bar once.
     */
    private View bottomBar;

    /**
     * Never sets "hideShareTitleRight", so pages opened through here show the share icon.
     */
    public static void actionStart(Activity context, boolean isLoadData, boolean offset, String title,
                                   String shareTitle, String description, String logo,
                                   String url) {
        Intent intent = new Intent(context, ShareWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("offset", offset);
        intent.putExtra("description", description);
        intent.putExtra("logo", logo);
        intent.putExtra("isLoadData", isLoadData);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        // The extra defaults to false, so the icon is hidden only when a caller explicitly passes
        // true.
        if (getIntent().getBooleanExtra("hideShareTitleRight", false)){
            ivRight.setVisibility(View.GONE);
        }else{
            ivRight.setVisibility(View.VISIBLE);
            LogUtil.logInfo("ShareWebViewActivity", "initView--->View.VISIBLE");
            ivRight.setOnClickListener(this::onShareClick);
        }
        mX5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        LogUtil.logInfo("ShareWebViewActivity", "initView--->");
        shareTitle = getIntent().getStringExtra("shareTitle");
        url = getIntent().getStringExtra("url");
        LogUtil.logInfo("ShareWebViewActivity", "url:-->" + url);
        description = getIntent().getStringExtra("description");
        logo = getIntent().getStringExtra("logo");
        // The fields are filled before the base setup runs, so any call to getUrl or getTitleText
        // from it already sees the intent values.
        super.initViews();
    }

    /**
     * 点击右上角的 分享图标
     *
     * @param view ImageView
     */
    private void onShareClick(View view) {
        // A tap during loading, including a reload, only shows a wait message.
        if (pageLoaded) {
            showShareDialog();
        } else {
            ToastUtil.showToast(this, this.getString(R.string.wait_for_data));
        }
    }

    @Override
    protected String getPageName() {
        // For a title extra "Invite" the result is the base name followed by " : Invite"; with no
        // extra it falls back to the text currently in the title bar.
        String pageName = super.getPageName() + " : ";
        String title = getTitleText();
        return pageName + (TextUtils.isEmpty(title) ? mTitle.getText().toString() : title);
    }

    @Override
    protected String getTitleText() {
        // Null when the extra was not passed, which lets onReceivedTitle use the page's own title.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtil.logDebug("ShareWebViewActivity", "url" + s);

                super.onPageFinished(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtil.logDebug("ShareWebViewActivity", "shouldOverrideUrlLoading url:->>" + s);
                // A prefix test, so both http and https links stay in the WebView; a link such as
                // "mailto:..." goes to the system instead, and returning true stops the WebView
                // from loading it even when no app handles it and the exception is only logged.
                if (!s.startsWith("http")) {
                    //非http的scheme交给系统处理
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                    } catch (Exception e) {
                        Log.e("ShareWebViewActivity", "shouldOverrideUrlLoading: ",e);
                    }

                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }
        };
    }

    @Override
    protected String getUrl() {
        LogUtil.logDebug("ShareWebViewActivity", "getUrl url:-->" + url);
        return url;
    }

    /**
     * 弹出分享对话框
     */
    private void showShareDialog() {
        LogUtil.logDebug("ShareWebViewActivity", "shareDialog");
        LogUtil.logDebug("ShareWebViewActivity", "shareDialog mShareUrl: " + url);
        // With no link there is nothing to share, and the tap is ignored silently.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Fallback order is page script or intent title, then the visible title, then the app
        // name; the result is stored, so later dialogs reuse it.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = mTitle.getText().toString().trim();
        }

        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.app_name);
        }

        ShareDialogActivity.actionStart(this, "分享-邀请好友", url, shareTitle, description, logo);
    }

    @Override
    protected FileChooserChromeClient createChromeClient() {
        return new FileChooserChromeClient(this) {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Only an exact 100 marks the page loaded and hides the bar; every lower value
                // clears the flag again.
                if (progress == 100) {
                    pageLoaded = true;
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    pageLoaded = false;
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // A caller-supplied title always wins; the page title is shown only when none was
                // passed.
                String strText = ShareWebViewActivity.this.getIntent().getStringExtra("title");
                if (TextUtils.isEmpty(strText) && s != null) {
                    mTitle.setText(s);
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the screen, for example from a settings page, closes any permission
        // dialog left from a save request.
        if (permissionUtil != null) {
            permissionUtil.dismissDialog();
        }
    }

    private void loadBottomBar() {
        // Emits the current link once and handles it on the main thread, so script callbacks from
        // another thread can trigger the bar; the subscription goes into disposables and errors
        // only reach logError.
        disposables.add(Observable.just(url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateBottomBar, ShareWebViewActivity::logError));
    }

    /**
     * The first call inflates the layout into rlContainer and wires its three buttons; later calls
     * only switch visibility from showBottomBar, so repeated script calls never add a second bar.
     */
    private void updateBottomBar(String s) throws Exception {
        if (bottomBar == null) {
            LayoutInflater.from(this).inflate
                    (R.layout.recommendation_bottom, rlContainer, true);
            bottomBar = findViewById(R.id.bottom_bar_ll);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            // New params pinned to the parent's bottom replace whatever the inflated layout
            // declared, keeping the bar at the foot of the container.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bottomBar.setLayoutParams(params);
            bottomBar.findViewById(R.id.save_post_tv).setOnClickListener(this::savePost);
            bottomBar.findViewById(R.id.copy_url_tv).setOnClickListener(this::copyUrl);
            bottomBar.findViewById(R.id.share_friends_tv).setOnClickListener(this::shareToFriends);
        }
        bottomBar.setVisibility(showBottomBar ? View.VISIBLE : View.GONE);
    }

    private void savePost(View view) {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil();
        }
        // savePicture is handed over as the action to run once storage permission is available.
        permissionUtil.requestStoragePermission(this, ShareWebViewActivity.this::savePicture);
    }

    private void copyUrl(View view) {
        // Copies the current link, which page script may have replaced since launch.
        ClipboardUtil.copyToClipboard(this,url);
    }

    private void shareToFriends(View view) {
        showShareDialog();
    }

    /**
     * Declared to throw Exception so it fits RxJava's error Consumer.
     */
    private static void logError(Throwable e) throws Exception {
        LogUtil.logDebug("ShareWebViewActivity", e);
    }

    @Override
    protected void configureSettings(WebSettings webSettings) {
        // Page script reaches these callbacks through the object name "android".
        mX5WebView.addJavascriptInterface(new MyJShook(new MyJShook.JsCallback() {

            @Override
            public void onShareRequested(String title, String logo, String content, String url, String imgUrl) {
                LogUtil.logDebug("ShareWebViewActivity", "MyJShook shareUrl");
               // Empty or null values are skipped, so a page omitting a field keeps the value from
               // the intent or an earlier call.
               if(!TextUtils.isEmpty(title)){
                   shareTitle =title;
               }
               if(!TextUtils.isEmpty(logo)){
                   ShareWebViewActivity.this.logo = logo;
               }
               if(!TextUtils.isEmpty(content)){
                    description = content;
                }
                if(!TextUtils.isEmpty(url)){
                    ShareWebViewActivity.this.url = url;
                }
                if(!TextUtils.isEmpty(imgUrl)){
                    imageUrl = imgUrl;
                }
                // The bar is refreshed here only after QR mode is entered: if the page enters QR
                // mode first, this call rebuilds it with the new link; if sharing comes first,
                // onQRcodeEntered builds it later.
                if (qrCodeMode && !TextUtils.isEmpty(ShareWebViewActivity.this.url)) {
                        loadBottomBar();
                    }
            }

            @Override
            public void onArticleUrlUpdated(String title, String logo, String content, String url) {
                // Same field updates as onShareRequested, but without an image link and without
                // touching the bottom bar.
                LogUtil.logDebug("ShareWebViewActivity", "MyJShook shareArticleUrl");
                if(!TextUtils.isEmpty(title)){
                    shareTitle =title;
                }
                if(!TextUtils.isEmpty(logo)){
                    ShareWebViewActivity.this.logo = logo;
                }
                if(!TextUtils.isEmpty(content)){
                    description = content;
                }
                if(!TextUtils.isEmpty(url)){
                    ShareWebViewActivity.this.url = url;
                }
            }

            @Override
            public void onQRcodeEntered(boolean show) {
                LogUtil.logDebug("ShareWebViewActivity", "MyJShook enterQRcode");
                // With show false the bar is still inflated on the first call, just left hidden.
                qrCodeMode = true;
                showBottomBar = show;
                if (!TextUtils.isEmpty(ShareWebViewActivity.this.url)) {
                    loadBottomBar();
                }
            }

            @Override
            public void onLoginRequested() {
                // After a 250 ms delay this shows a login prompt, opens the login screen and
                // closes this page.
                new Handler().postDelayed(() -> redirectToLogin(), 250L);
            }

            private void redirectToLogin() {
                ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.login_first));
                LoginActivity.setShow(true);
                Intent intent = new Intent(ShareWebViewActivity.this, LoginActivity.class);
                ShareWebViewActivity.this.startActivity(intent);
                // Finishing removes this page from the back stack, so leaving the login screen
                // does not return to it.
                ShareWebViewActivity.this.finish();
            }

            /*
             * 保存分享图片成功
             * */
            @Override
            public void onImageSaved() {
                // The hook may call in from a thread other than the main one, so the toast and
                // view change are moved to the UI thread.
                ShareWebViewActivity.this.runOnUiThread(() -> handleImageSaved());
            }

            private void handleImageSaved() {
                ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_success));
                if (mainProgressBar != null) {
                    mainProgressBar.setVisibility(View.GONE);
                }
            }
            /*
             * 保存分享图片失败
             * */
            @Override
            public void onImageSaveFailed() {
                // Same main-thread hop as onImageSaved, with the failure message.
                ShareWebViewActivity.this.runOnUiThread(() -> handleImageSaveFailed());
            }
            private void handleImageSaveFailed() {
                ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_fail));
                if (mainProgressBar != null) {
                    mainProgressBar.setVisibility(View.GONE);
                }
            }
        }), "android");
    }

    //下载并保存分享图片
    private void savePicture() {
        // Shown before the request; every exit path below hides it again.
        mainProgressBar.setVisibility(View.VISIBLE);
        // Downloads the image link, which only page script sets through onShareRequested.
        RetrofitManager.getInstance().createApiService().downloadFile(imageUrl)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call,Response<ResponseBody> response) {
                        // A missing response or body counts as a failed save.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_fail));
                            if (mainProgressBar != null) {
                                mainProgressBar.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // Reads the whole body into memory; a null result from the helper is
                        // treated as a failure.
                        byte[] bytes = ByteUtils.streamToBytes(response.body().byteStream());
                        if (bytes == null) {
                            ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_fail));
                            if (mainProgressBar != null) {
                                mainProgressBar.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // The decoded bitmap goes straight to the save helper, whose boolean
                        // result decides the message.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        boolean isSaveSuccess = ImageSaveUtil.saveBitmap(ShareWebViewActivity.this,bitmap);
                        LogUtil.logDebug("ShareWebViewActivity" , "getHttpBitmap");
                        if(isSaveSuccess){
                            ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_success));
                            if (mainProgressBar != null) {
                                mainProgressBar.setVisibility(View.GONE);
                            }
                        }else{
                            ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_fail));
                            if (mainProgressBar != null) {
                                mainProgressBar.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtil.logDebug("ShareWebViewActivity","getHttpBitmap",t);
                        ToastUtil.showToast(ShareWebViewActivity.this,getString(R.string.save_pic_fail));
                        if (mainProgressBar != null) {
                            mainProgressBar.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
