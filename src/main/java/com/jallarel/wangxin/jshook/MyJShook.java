/*
 * Bridges JavaScript in a WebView page to native code: each @JavascriptInterface method takes a
 * JSON string from the page, reads a few fields and hands them to the JsCallback given at
 * construction. Parse errors are logged, and the callback still runs with the fields read so far,
 * with empty strings for the rest. The static builders turn the stored login token into JSON, and
 * sendClientPramas returns one of them to the page. WebView invokes these methods on its own
 * background thread, so JsCallback receives these calls off the main thread.
 */
package com.jallarel.wangxin.jshook;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.util.ImageSaveUtil;
import com.jallarel.wangxin.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJShook {

    /**
     * May be null; each call to it is guarded, so a null listener turns that call into a no-op.
     */
    private JsCallback listener;

    public MyJShook(JsCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    @Keep
    public void ZxShare(String jsonStr) {
        LogUtil.debug("MyJShook", "ZxShare jsonStr:" + jsonStr);
        String logo = "";
        String description = "";
        String shareUrl = "";
        String imgUrl = "";
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optString yields an empty string for a missing key, so absent fields reach
            // onShareRequested as "" instead of aborting; the title argument is always "".
            logo = json.optString("logo");
            description = json.optString("introduction");
            shareUrl = json.optString("shareUrl");
            imgUrl = json.optString("imgUrl");
        } catch (JSONException e) {
            LogUtil.error("MyJShook", e);
        }
        LogUtil.info("MyJShook", "ZxShare-->logo:" + logo + "\n" + "imgUrl:" + imgUrl + "\n"
                + "description:" + description + "\n" + "shareUrl:" + shareUrl);
        if (listener != null) {
            listener.onShareRequested("", logo, description, shareUrl, imgUrl);
        }
    }

    @JavascriptInterface
    @Keep
    public void enterQRcode(String jsonStr) {
        LogUtil.info("MyJShook", "enterQRcode-->isEnter:" + jsonStr);
        if (listener != null) {
            boolean result = false;
            try {
                JSONObject json = new JSONObject(jsonStr);
                // getString throws when isenter is missing, which leaves result false; only a
                // value whose text is exactly "true", as a string or a JSON boolean, gives true.
                result = "true".equals(json.getString("isenter"));
                LogUtil.debug("MyJShook", "isShow:" + result);
            } catch (JSONException e) {
                LogUtil.error("MyJShook", e);
            }
            listener.onQRcodeEntered(result);
        }
    }

    @JavascriptInterface
    @Keep
    public void updateArticleUrl(String jsonStr) {
        LogUtil.debug("MyJShook", "updateArticleUrl jsonStr: " + jsonStr);
        String title = "";
        String content = "";
        String url = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Unlike ZxShare, getString stops at the first missing key: without "description",
            // title is kept but content and url stay empty.
            title = jsonObject.getString("title");
            content = jsonObject.getString("description");
            url = jsonObject.getString("url");
        } catch (JSONException e) {
            LogUtil.error("MyJShook", e);
        }
        if (listener != null) {
            // The logo argument is always passed as "".
            listener.onArticleUrlUpdated(title, "", content, url);
        }
    }

    @JavascriptInterface
    @Keep
    public String sendClientPramas() {
        // The return value goes straight back to the calling script as a JSON string holding the
        // token, client and version.
        return buildClientParams();
    }

    @JavascriptInterface
    @Keep
    public void NativeLogin() {
        if (listener != null) {
            listener.onLoginRequested();
        }
    }

    @JavascriptInterface
    public void GETIMG(String img) {
        LogUtil.info("MyJShook", "imag 1:---->" + img);
        try {
            JSONObject jsonObject = new JSONObject(img);
            // If the argument is not JSON with an imgData key, img keeps the raw argument, which
            // is then treated as the data URL itself.
            img = jsonObject.getString("imgData");
        } catch (Exception e) {
            LogUtil.error("MyJShook", e);
        }
        LogUtil.info("MyJShook", "imag 2:---->" + img);
        if (!TextUtils.isEmpty(img)) {
            // Data URL: the extension sits between '/' and ';', the payload follows ','
            String extension = img.substring(img.indexOf("/") + 1, img.indexOf(";"));
            // Example: "data:image/png;base64,AAAA" gives extension "png" and payload "AAAA"; each
            // indexOf takes the first occurrence of its character.
            String imgData = img.substring(img.indexOf(",") + 1);
            LogUtil.info("MyJShook", "imag 3:---->" + imgData);
            LogUtil.info("MyJShook", "imag extension:---->" + extension);

            // The save reports back through SaveCallback, and each outcome is forwarded only when
            // a listener is set.
            ImageSaveUtil.saveDecodedImage(imgData, extension, new ImageSaveUtil.SaveCallback() {
                @Override
                public void onSaved() {
                    if (listener != null) {
                        listener.onImageSaved();
                    }
                }

                @Override
                public void onFailed() {
                    if (listener != null) {
                        listener.onImageSaveFailed();
                    }
                }
            });
        }
    }

    /**
     * Implemented by the host; onImageSaved and onImageSaveFailed report the outcome of GETIMG,
     * and the others mirror the bridge methods that call them.
     */
    public interface JsCallback {

        public void onShareRequested(String title, String
                logo, String content, String url, String imgUrl);

        public void onQRcodeEntered(boolean result);

        public void onArticleUrlUpdated(String title, String logo, String content, String url);

        public void onImageSaved();

        public void onImageSaveFailed();

        public void onLoginRequested();
    }

    /**
     * Returns "" if building the JSON throws; the token is read from AppPrefs on each call, so it
     * reflects the current login.
     */
    public static String buildClientParams() {
        String params = "";
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("token", AppPrefs.getInstance().getToken());
            jsonParams.put("client", "android");
            jsonParams.put("version", "1.0.0");
            params = jsonParams.toString();
        } catch (JSONException e) {
            LogUtil.error("MyJShook", e);
        }
        return params;
    }

    public static String buildLoginStatusParams() {
        String params = "";
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("client", "android");
            // loginStatus is 1 when a non-empty token is stored and 0 otherwise, including when
            // the token is null.
            jsonParams.put("loginStatus", !TextUtils.isEmpty(AppPrefs.getInstance().getToken()) ? 1 : 0);
            params = jsonParams.toString();
        } catch (JSONException e) {
            LogUtil.error("MyJShook", e);
        }
        LogUtil.info("MyJShook", "params: " + params);
        return params;
    }

}
