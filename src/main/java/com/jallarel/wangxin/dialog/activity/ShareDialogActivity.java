/*
 * Shows a bottom share sheet with five targets and sends a web page link to the one the user taps.
 * actionStart packs the page title, URL, title, description and logo URL into extras, initData
 * reads them back into fields, and initViews builds the grid whose item position picks the target
 * in onItemClick. WeChat and Weibo shares first try to download the logo through downloadImage and
 * send without a thumbnail if that fails. QQ shares hand the logo URL straight to the QQ SDK.
 * Results arrive through onActivityResult and the Weibo callbacks, or through QqShareListener, and
 * each shows a toast.
 */
package com.jallarel.wangxin.dialog.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.MineHorizontalAdapter;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.mine.MineBean;
import com.jallarel.wangxin.util.ByteUtils;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.tenddata.TCAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both the adapter's item listener and the Weibo share callback, so taps and Weibo
 * results land on this activity.
 */
public class ShareDialogActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, WbShareCallback {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;


    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareLogo;
    private String pageTitle;
    private WbShareHandler shareHandler;
    /**
     * Stays false until the user taps a target. Once it is true, onResume closes the sheet the
     * next time the activity comes back to the foreground, for example after the user returns from
     * the share app.
     */
    private boolean finishOnResume = false;

    /**
     * The extra keys must match those read in initData. Any value may be null, and a null or empty
     * url makes every later share tap send nothing.
     */
    public static void actionStart(Activity context, String pageTitleName, String url, String title, String des, String logo) {
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.putExtra("pageTitleName", pageTitleName);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("des", des);
        intent.putExtra("logo", logo);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Pins the window to the bottom at full width over a transparent background, so the layout
        // sits like a sheet over the calling screen.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Tapping outside the sheet closes it, just as the cancel text does.
        setFinishOnTouchOutside(true);
        cancelTv.setOnClickListener(this::onCancelClick);

        // Three columns put the five entries in rows of 3 and 2. The order of dataList fixes
        // positions 0 to 4, which the switch in onItemClick maps to targets, so reordering here
        // needs the same change there.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<MineBean> dataList = new ArrayList<>();
        dataList.add(new MineBean(getString(R.string.wechat_friends), R.mipmap.ic_share_wechat_friends));
        dataList.add(new MineBean(getString(R.string.moments), R.mipmap.ic_share_wechat_timeline));
        dataList.add(new MineBean(getString(R.string.qq_friends), R.mipmap.ic_share_qq_friends));
        dataList.add(new MineBean(getString(R.string.qq_space), R.mipmap.ic_share_qq_zone));
        dataList.add(new MineBean(getString(R.string.sina_weibo), R.mipmap.ic_share_sine_weibo));
        MineHorizontalAdapter shareAdapter = new MineHorizontalAdapter(dataList);
        shareAdapter.bindToRecyclerView(recyclerView);
        shareAdapter.setOnItemClickListener(this);
    }

    private void onCancelClick(View view) {
        finish();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Each value is null when the caller left the extra out. The title is replaced later, but
        // the other values go to the SDKs as they are.
        pageTitle = getIntent().getStringExtra("pageTitleName");
        shareUrl = getIntent().getStringExtra("url");
        shareTitle = getIntent().getStringExtra("title");
        shareDescription = getIntent().getStringExtra("des");
        shareLogo = getIntent().getStringExtra("logo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.info("ShareDialogActivity","onStart");
    }

    @Override
    public void onResume() {
        LogUtil.info("ShareDialogActivity", "onResume");
        super.onResume();
        // Posting finish to the view's queue runs it after the resume pass has completed, not in
        // the middle of it.
        if (finishOnResume && cancelTv != null) {
            cancelTv.post(this::finish);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The flag is set before the URL check, so even a tap that sends nothing makes the sheet
        // close on its next resume.
        finishOnResume = true;
        LogUtil.info("ShareDialogActivity", "shareDialog mShareUrl: " + shareUrl);
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // A missing title falls back to the app name for every target. For example, a null title
        // is shared as the app_name string.
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.app_name);
        }

        switch (position) {
            case 0://分享到微信好友
                LogUtil.info("ShareDialogActivity", "分享到微信好友");
                WechatShareUrl(true, shareUrl, shareTitle, shareDescription, shareLogo);
                TCAgent.onEvent(this, "分享到微信好友", "" + pageTitle);
                break;
            case 1://分享到朋友圈
                LogUtil.info("ShareDialogActivity", "分享到微信朋友圈");
                WechatShareUrl(false, shareUrl, shareTitle, shareDescription, shareLogo);
                TCAgent.onEvent(this, "分享到微信朋友圈", "" + pageTitle);
                break;
            case 2://qq分享
                LogUtil.info("ShareDialogActivity", "");
                qqShare(true, shareUrl, shareTitle, shareDescription, shareLogo);
                TCAgent.onEvent(this, "", "" + pageTitle);
                break;
            case 3://qq空间分享
                LogUtil.info("ShareDialogActivity", "");
                qqShare(false, shareUrl, shareTitle, shareDescription, shareLogo);
                TCAgent.onEvent(this, "", "" + pageTitle);
                break;
            case 4: //分享到微博
                LogUtil.info("ShareDialogActivity", "分享到新浪微博");
                // A new handler is made on each Weibo tap and kept in the field so that
                // onActivityResult can pass the returning result to it.
                shareHandler = new WbShareHandler(this);
                shareHandler.registerApp();
                sinaShare(shareHandler, shareUrl, shareTitle, shareDescription, shareLogo);
                TCAgent.onEvent(this, "分享到新浪微博", "" + pageTitle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("ShareDialogActivity", "wbShareHandler onActivityResult");
        LogUtil.debug("ShareDialogActivity", "onActivityResult requestCode：" + requestCode);
        LogUtil.debug("ShareDialogActivity", "onActivityResult resultCode：" + resultCode);
        // Only the keys of the returned extras are logged, never their values, and a null intent
        // logs nothing here.
        Bundle bundle = data != null ? data.getExtras() : null;
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                LogUtil.debug("ShareDialogActivity", "---:" + key);
            }
        }
        switch (requestCode) {
            // Request code 1 hands the result to the Weibo handler, which then reports back
            // through the onWbShare methods below. Codes 10103 and 10104 are only logged.
            case 1:
                LogUtil.info("ShareDialogActivity", "onActivityResult 分享到新浪微博");
                if (shareHandler != null) {
                    shareHandler.doResultIntent(data, this);
                }
                break;
            case 10103:
            case 10104:
                LogUtil.info("ShareDialogActivity", "");
                break;
            default:
                break;
        }
    }


    /**
     * Called by the Weibo handler from doResultIntent; the cancel and fail methods below are
     * reached the same way.
     */
    @Override
    public void onWbShareSuccess() {
        ToastUtil.showToast(this, getString(R.string.share_success));
    }

    @Override
    public void onWbShareCancel() {
        ToastUtil.showToast(this, getString(R.string.share_cancel));
    }

    @Override
    public void onWbShareFail() {
        ToastUtil.showToast(this, getString(R.string.share_fail));
    }

    /**
     * 微信分享
     */
    public void WechatShareUrl(final boolean isWeChatFriend, final String shareUrl, final String title, final String des, String imageUrl) {
        // The install check runs before any download, so a missing app costs no network traffic
        // and ends with a toast.
        LogUtil.debug("ShareDialogActivity", (isWeChatFriend ? "分享到微信好友" : "分享到朋友圈"));
        if (!isWechatInstalled(this)) {
            ToastUtil.showToast(this, getString(R.string.wechat_not_install));
            return;
        }
        // Without a logo the message is sent at once. Both download outcomes still send, so a
        // failed download only drops the thumbnail.
        if (TextUtils.isEmpty(imageUrl)) {
            sendWechatMessage(isWeChatFriend, shareUrl, title, des, null);
        } else {
            downloadImage(imageUrl, new BitmapCallback() {
                @Override
                public void onSuccess(byte[] imageByte) {
                    sendWechatMessage(isWeChatFriend, shareUrl, title, des, imageByte);
                }

                @Override
                public void onFailed() {
                    sendWechatMessage(isWeChatFriend, shareUrl, title, des, null);
                }
            });
        }
    }

    /**
     * Builds a WeChat webpage message from the arguments and sends it. imageBytes may be null,
     * which means no thumbnail.
     */
    private void sendWechatMessage(boolean isWeChatFriend, String shareUrl, String title, String des, byte[] imageBytes) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(MyApplication.getContext(), "", true);

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = des;
        if (imageBytes != null) {
            Bitmap thumb = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            // Bytes that are no picture decode to null; the message then goes without a thumbnail.
            if (thumb != null) {
                // Scales to 150 by 150 and recycles the decoded original right away. Only the
                // scaled copy is turned into the bytes the message carries.
                Bitmap thumbnail = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                thumb.recycle();
                msg.thumbData = ByteUtils.bitmapToBytes(thumbnail, true);
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction string.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The timeline scene is set only when the installed app's supported API level reaches
        // TIMELINE_SUPPORTED_SDK_INT. Otherwise scene keeps the default value of a new Req.
        if (isWeChatFriend) {
//            信息将会在聊天界面分享给微信好友
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (wxapi.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT) {
//          信息将会在朋友圈界面展示
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxapi.sendReq(req);
    }

    /**
     * qq空间/好友
     */
    public void qqShare(boolean isQQFriend, String shareUrl, String title, String des, String imageUrl) {
        // Both branches build the same title, summary, target URL and optional image URL under
        // req_type 1. The flag then chooses shareToQQ or shareToQzone, and each call gets a fresh
        // QqShareListener that reports the result.
        Tencent mTencent = Tencent.createInstance("", MyApplication.getContext());
        Bundle params = new Bundle();
        if (isQQFriend) {
            params.putInt("req_type", 1);
            params.putString("title", title);//必填
            params.putString("summary", des);//选填
            params.putString("targetUrl", shareUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                params.putString("imageUrl", imageUrl);
            }
        } else {
            params.putInt("req_type", 1);
            params.putString("title", title);//必填
            params.putString("summary", des);//选填
            params.putString("targetUrl", shareUrl);//必填
            if (!TextUtils.isEmpty(imageUrl)) {
                params.putString("imageUrl", imageUrl);
            }
            ArrayList<String> imageUrls = new ArrayList<>();
            params.putStringArrayList("imageUrl", imageUrls);
        }

        if (isQQFriend) {
            mTencent.shareToQQ(this, params, new QqShareListener(this));
        } else {
            mTencent.shareToQzone(this, params, new QqShareListener(this));
        }
    }

    /**
     * Follows the same download-then-send fallback as the WeChat path but skips any install check.
     * The handler passed in must already be registered, which onItemClick does before calling
     * this.
     */
    public void sinaShare(WbShareHandler handler, String shareUrl, String title, String des, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            sendWeiboMessage(handler, shareUrl, title, des, null);
        } else {
            downloadImage(imageUrl, new BitmapCallback() {
                @Override
                public void onSuccess(byte[] imageByte) {
                    sendWeiboMessage(handler, shareUrl, title, des, imageByte);
                }

                @Override
                public void onFailed() {
                    sendWeiboMessage(handler, shareUrl, title, des, null);
                }
            });
        }
    }

    /**
     * Wraps the link in a Weibo webpage object whose identify field is the device value from
     * AppPrefs. The description doubles as the default text.
     */
    private void sendWeiboMessage(WbShareHandler handler, String shareUrl, String title, String des, byte[] imageBytes) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        //初始化数据
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = AppPrefs.getInstance().getDevice();
        mediaObject.title = title;
        if (imageBytes != null) {
            // The downloaded bytes are passed to the thumbnail as decoded, without the 150 by 150
            // scaling used on the WeChat path.
            mediaObject.setThumbImage(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
        }
        mediaObject.description = des;
        mediaObject.actionUrl = shareUrl;
        mediaObject.defaultText = des;
        weiboMessage.mediaObject = mediaObject;
        handler.shareMessage(weiboMessage, false);
    }

    /**
     * Walks every installed package and returns true at the first one whose name matches. A null
     * list counts as not installed.
     */
    private boolean isWechatInstalled(Activity mActivity) {
        final PackageManager packageManager = mActivity.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 默认qq回调
     */
    private static class QqShareListener implements IUiListener {
        /**
         * The listener is static and holds the activity only weakly, so keeping it alive does not
         * keep a finished activity alive. Each callback shows its toast only while the activity
         * can still be reached.
         */
        private WeakReference<Activity> activityRef;

        private QqShareListener(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(Object o) {
            LogUtil.info("ShareDialogActivity", "qq onComplete");
            if (activityRef.get() != null) {
                ToastUtil.showToast(activityRef.get(), activityRef.get().getString(R.string.share_success));
            }
        }

        @Override
        public void onError(UiError error) {
            LogUtil.info("ShareDialogActivity", "");
            LogUtil.error("ShareDialogActivity", error.errorMessage);
            if (activityRef.get() != null) {
                ToastUtil.showToast(activityRef.get(), activityRef.get().getString(R.string.share_fail));
            }
        }

        @Override
        public void onCancel() {
            LogUtil.info("ShareDialogActivity", "qq onCancel");
            if (activityRef.get() != null) {
                ToastUtil.showToast(activityRef.get(), activityRef.get().getString(R.string.share_cancel));
            }
        }
    }

    /**
     * Fetches the URL through Retrofit's asynchronous enqueue. On Android, Retrofit delivers the
     * callbacks on the main thread, so the send methods run there too.
     */
    private void downloadImage(String url, final BitmapCallback bitmapCallback) {
        Call<ResponseBody> call = RetrofitManager.getInstance().createApiService().downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit gives a null body for unsuccessful status codes. A 404, for example,
                // goes to onFailed, and the share is sent without a thumbnail.
                if (response != null && response.body() != null) {
                    byte[] content = ByteUtils.streamToBytes(response.body().byteStream());
                    LogUtil.info("ShareDialogActivity", "getHttpBitmap");
                    if (bitmapCallback != null) {
                        bitmapCallback.onSuccess(content);
                    }
                } else if (bitmapCallback != null) {
                    bitmapCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                LogUtil.error("ShareDialogActivity", "getHttpBitmap", throwable);
                if (bitmapCallback != null) {
                    bitmapCallback.onFailed();
                }
            }
        });
    }

    /**
     * downloadImage calls exactly one of these two methods per download, and only when the
     * callback is not null.
     */
    public interface BitmapCallback {
        void onFailed();

        void onSuccess(byte[] imageByte);
    }
}
