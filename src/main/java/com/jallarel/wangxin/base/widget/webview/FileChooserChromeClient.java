/*
 * Lets a web page's file input receive one image, either taken with the camera or picked from the
 * gallery. It also opens pages requested in new windows in a separate activity. Both chooser hooks
 * store the page's callback and show a two-option dialog. The chosen intent is started for result
 * from the fragment when one was given, else from the activity. The host must forward
 * onActivityResult here, which passes the image URI to whichever callback is set; the Cancel
 * button or cancelling the dialog passes null instead.
 */
package com.jallarel.wangxin.base.widget.webview;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.util.LogUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

public class FileChooserChromeClient extends WebChromeClient {
    private final String logTag = "MyWebChromeClient";

    /**
     * The single-URI callback comes from openFileChooser and the array callback from
     * onShowFileChooser; either or both may be set.
     */
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackMulti;

    private Activity activity;
    private Fragment fragment;

    protected FileChooserChromeClient(Activity activity){
        this.activity = activity;
    }


    /**
     * When a fragment is supplied, results go to that fragment rather than to the activity.
     */
    protected FileChooserChromeClient(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The new window gets a fresh WebView whose client sends each URL it would load to
        // CommonWebViewActivity. It returns true, so that view itself loads nothing.
        WebView newWebView = new WebView(view.getContext());
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonWebViewActivity.actionStart(activity,false,"",url);
                return true;
            }
        });
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadCallback = uploadMsg;
        openChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadCallbackMulti = filePathCallback;
        LogUtil.log(logTag, " openImageChooserActivity();");
        openChooser();
        // Returning true promises the page that filePathCallback will be called, by a result or by
        // the dialog's cancel paths.
        return true;
    }

    // 通知H5 客户端 空间不够了，要扩大缓存空间
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice what is needed, whatever the old quota; a need of 5 MB sets a quota of 10
        // MB.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    private void openChooser() {
        LogUtil.log(logTag, "openImageChooserActivity: ---->");
        showChooserDialog();
    }

    /**
     * One request code serves both camera and gallery; onActivityResult tells them apart only by
     * whether data carries a URI.
     */
    private final int requestCode = 10000;

    private String cameraFilePath;
    private String pictureFilePath;
    /**
     * Set by createCameraIntent and returned when a successful result has no data URI, as with a
     * camera that wrote to EXTRA_OUTPUT.
     */
    private Uri takePictureUri;

    /**
     * Hands the picture chosen under requestCode to the page: the gallery's, else the camera's
     * output; null when cancelled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            // A non-OK result gives null; an OK result uses data.getData() from the gallery when
            // present, else takePictureUri.
            Uri uri = resultCode != Activity.RESULT_OK ? null : data != null && data.getData() != null ? data.getData() : takePictureUri;
            if (uploadCallbackMulti != null) {
                // The array callback needs the single URI wrapped, while a null result stays null.
                uploadCallbackMulti.onReceiveValue(uri == null ? null : new Uri[]{uri});
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(uri);
            }
        }
    }

    private void showChooserDialog(){
        new AlertDialog.Builder(activity)
            .setIcon(R.mipmap.ic_launcher)
            .setTitle("上传图片")
            .setItems(new String[]{"拍照","图库选取"},(DialogInterface di, int i)->{onChooserItemSelected(di,i);})
            .setNegativeButton("取消", (DialogInterface di, int i)->{onNegativeClick(di,i);})
            .setOnCancelListener((DialogInterface di)->{onDialogCancel(di);})
            .show();
    }

    private void onChooserItemSelected(DialogInterface di, int i){
        switch (i) {
            case 0: {
                Intent cameraIntent = createCameraIntent();
                // A fragment's startActivityForResult delivers the result to that fragment's
                // onActivityResult, which must then call this class.
                if(fragment==null) {
                    activity.startActivityForResult(Intent.createChooser(cameraIntent, "Image Chooser"), requestCode);
                }else{
                    fragment.startActivityForResult(Intent.createChooser(cameraIntent, "Image Chooser"), requestCode);
                }
                break;
            }
            case 1: {
                Intent galleryIntent = createGalleryIntent();
                if(fragment==null) {
                    activity.startActivityForResult(Intent.createChooser(galleryIntent, "Image Chooser"), requestCode);
                }else{
                    fragment.startActivityForResult(Intent.createChooser(galleryIntent, "Image Chooser"), requestCode);
                }
                break;
            }
            default:
                break;

        }
    }

    /**
     * Passing null completes the page's pending file request, so it can ask again later.
     */
    private void onNegativeClick(DialogInterface di,int i) {
        di.dismiss();
        Log.i(logTag, "onClick: i--->" + i);
        if (uploadCallbackMulti != null) {
            uploadCallbackMulti.onReceiveValue(null);
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
    }

    private void onDialogCancel(DialogInterface dialogInterface) {
        LogUtil.log(logTag, "OnCancelListener.onCancel");
        if (uploadCallbackMulti != null) {
            uploadCallbackMulti.onReceiveValue(null);
        }
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
        }
    }

    /**
     * Creates a gallery intent
     */
    private Intent createGalleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return galleryIntent;
    }

    /**
     * Creates an image captured intent
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo path is DCIM/browser-photo/<current milliseconds>.jpg in public external
        // storage; mkdirs creates the folder if needed.
        File externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        LogUtil.log(logTag, "createCameraIntent: externalDataDir-->" + externalDataDir);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photo");
        cameraDataDir.mkdirs();
        cameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        LogUtil.log(logTag, "createCameraIntent: mcamerafilepath-->" + cameraFilePath);

        // Cleared first so that an unresolved camera intent at API 24+ carries no EXTRA_OUTPUT and
        // no earlier URI.
        takePictureUri = null;
        // From API 24 the output is a FileProvider URI for pictureFilePath, a file of
        // cameraFilePath's name in the app's Pictures folder; cameraFilePath is only used below 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only when some app handles image capture; otherwise the intent goes out without an
            // output URI.
            if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                String picname = new File(cameraFilePath).getName();
                pictureFilePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + picname;
                File file = new File(pictureFilePath);
                cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The content URI uses the authority of the package name plus ".fileprovider", and
                // the read-grant flag lets the camera app open it.
                takePictureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            }
        } else {
            // Below API 24 a plain file URI to cameraFilePath is handed to the camera.
            takePictureUri = Uri.fromFile(new File(cameraFilePath));
        }
        if (takePictureUri != null) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
        }

        return cameraIntent;
    }
}
