/*
 * Encodes a local image file as base64 and sends it as a form map through the Retrofit API
 * service, and the response reaches the caller's callback asynchronously. Both methods build
 * identical parameters: the stored login token, fixed client and version strings, and a data URI
 * holding the image. They differ only in which API service method receives the map. When encoding
 * throws or produces an empty string, nothing is sent and the callback is never invoked, so
 * callers get no failure signal.
 */
package com.jallarel.wangxin.util;

import android.text.TextUtils;

import com.jallarel.wangxin.base.http.RetrofitManager;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.CaptchaBean;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.util.encode.FileBase64Encoder;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Callback;

public class ImageUploader {

    public static void uploadImage(String path, String format, Callback<HttpRespond<CaptchaBean>> callback) {
        String base64 = null;
        try {
            base64 = FileBase64Encoder.encode(path);
        } catch (Exception e) {
            LogUtil.error("uploadFile", "", e);
        }
        // A null or empty encoding returns silently without touching the callback, so a caller
        // waiting on it never hears back.
        if (TextUtils.isEmpty(base64)) return;
        LogUtil.debug("uploadFile", "uploadPicture fileFormat: " + format);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("client", "android");
        params.put("ver", "1.0.0");
        // Builds a data URI, so format is expected to be a MIME type; for example format
        // "image/png" and base64 "AAAA" give "data:image/png;base64,AAAA".
        params.put("image", "data:" + format + ";base64" + "," + base64);
        // enqueue runs the request in the background, so the log line below runs before any
        // response arrives.
        RetrofitManager.getInstance().createApiService().updateAvatar(params).enqueue(callback);
        LogUtil.debug("uploadFile", "uploadImage333333333333333:---> ");
    }

    /**
     * Builds the same request as uploadImage but sends it to User/uploadImg, which only stores the
     * picture (uploadImage's User/updateAvatar also makes it the avatar), and skips the final debug log.
     */
    public static void uploadImageSecondary(String path, String format, Callback<HttpRespond<CaptchaBean>> callback) {
        String base64 = null;
        try {
            base64 = FileBase64Encoder.encode(path);
        } catch (Exception e) {
            LogUtil.error("uploadFile", "", e);
        }
        if (TextUtils.isEmpty(base64)) return;
        LogUtil.debug("uploadFile", "uploadPicture fileFormat: " + format);
        Map<String, String> params = new HashMap<>();
        params.put("token", AppPrefs.getInstance().getToken());
        params.put("client", "android");
        params.put("ver", "1.0.0");
        params.put("image", "data:" + format + ";base64" + "," + base64);
        RetrofitManager.getInstance().createApiService().uploadImage(params).enqueue(callback);
    }
}
