/*
 * Builds the single Retrofit client behind ApiService and checks every response for an expired
 * login. getInstance creates the instance lazily, and its constructor sets up an OkHttp client
 * with 15-second timeouts and two interceptors; createApiService then makes endpoint proxies on
 * it. The response interceptor reads each uncompressed text body and parses it as JSON. When code
 * is -1, it clears the stored token and user info on the main thread, then opens LoginActivity
 * from the activity last passed to bindActivity or else from the application context.
 */
package com.jallarel.wangxin.base.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    /**
     * Held weakly so a bound activity can still be collected; once it is gone, the login redirect
     * falls back to the application context.
     */
    private WeakReference<Activity> activityRef;
    private static RetrofitManager instance;
    private Retrofit retrofit;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Each call replaces the previously bound activity.
     */
    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    private RetrofitManager() {
        initRetrofit();
    }

    private void initRetrofit() {
        // Application interceptors run in the order added, so the response interceptor sees each
        // response before the pass-through one returns it.
        OkHttpClient okHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .addInterceptor(createPassThroughInterceptor())
                .addInterceptor(createResponseInterceptor())
                .build();

        // Scalars must come first because Gson's factory accepts every type; with this order,
        // String-typed results are taken as raw text.
        retrofit = new Retrofit.Builder()
                // the system property "wangxin.baseUrl" points the app at another server (runs and tests)
                .baseUrl(System.getProperty("wangxin.baseUrl", "https://app.service.example"))
//                必须在Gson上面
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                // Call callbacks on the main thread, as Retrofit's Android platform delivers them (elsewhere, on its own threads)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Each call builds a new proxy over the same shared client and converters.
     */
    public ApiService createApiService() {
        return retrofit.create(ApiService.class);
    }

    /**
     * Any Content-Encoding other than identity, such as gzip, counts as compressed, and the
     * response interceptor then leaves the body unread.
     */
    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    /**
     * Treats a body as text when none of its first 16 code points, within the first 64 bytes, is a
     * control character other than whitespace. For example, a leading NUL byte returns false,
     * while a tab or newline is allowed. An empty buffer counts as text, and a multibyte character
     * cut off at the 64-byte limit returns false through the EOFException.
     */
    private static boolean isPrintableBody(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    return true;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * 创建直接返回请求的拦截器
     *
     * @return 创建直接返回请求的拦截器
     */
    private Interceptor createPassThroughInterceptor() {
        // Forwards the request unchanged and returns its response as is.
        return chain -> proceedChain(chain);
    }

    private static Response proceedChain(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    private Interceptor createResponseInterceptor() {
        return chain -> interceptResponse(chain);
    }

    /**
     * Returns the original response on every path; the body is only inspected, never replaced.
     */
    private Response interceptResponse(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }
        long contentLength = responseBody.contentLength();
        if (!isEncoded(response.headers())) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer so it can be examined; the clone read
            // below works on a copy, leaving the buffered bytes for Retrofit's converter.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();

            // UTF-8 is used unless the Content-Type names another charset; if naming it throws,
            // the response passes on unchecked.
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    return response;
                }
            }

            if (!isPrintableBody(buffer)) {
                return response;
            }

            // A Content-Length of 0 skips parsing, but an unknown length of -1 still goes ahead.
            if (contentLength != 0 && charset != null) {
                final String body = buffer.clone().readString(charset);

                // 把返回的JSON转成Map，再判断code
                Map<String, Object> stringObjectMap = new HashMap<>();
                // Top-level keys are copied into the map. A body that is not a JSON object is
                // logged and leaves the map empty, so the code lookup yields null and nothing
                // further happens.
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        stringObjectMap.put(key, jsonObject.get(key));
                    }
                } catch (JSONException e) {
                    LogUtil.log("ApiModel", "JSONException", e);
                }
                // org.json returns an Integer for a small whole number such as -1, which is the
                // only code acted on below.
                Integer httpCode = (Integer) stringObjectMap.get("code");
                LogUtil.log("ApiModule", "code---->" + httpCode);

                // The branch runs only while the LoginActivity show flag is clear, and it sets the
                // flag at once so later -1 responses skip it while the flag stays set.
                if (httpCode != null && httpCode == -1 && !LoginActivity.isShow()) {
                    LoginActivity.setShow(true);
                    // The interceptor runs on an OkHttp thread, so the code is moved to the main
                    // thread before preferences change and an activity starts; the response is
                    // returned without waiting for this.
                    Observable.just(httpCode)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {

                                @Override
                                public void onSubscribe(Disposable disposable) {
                                    LogUtil.log("ApiModule", "onNext Thread.currentThread():" + disposable.isDisposed());
                                }

                                @Override
                                public void onNext(Integer integer) {
                                    handleTokenInvalid(integer);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.log("ApiModule", "onError :", e);
                                }

                                @Override
                                public void onComplete() {
                                    LogUtil.log("ApiModule", "onComplete Thread.currentThread():" + Thread.currentThread());
                                }

                                // Emptying the token through AppPrefs.setToken also removes the
                                // push alias and broadcasts login_status_change; user info is
                                // cleared afterwards.
                                public void handleTokenInvalid(Integer integer) {
                                    LogUtil.log("ApiModule", "onNext Thread.currentThread():" + Thread.currentThread());
                                    // 清空token和用户信息
                                    AppPrefs.getInstance().setToken("");
                                    AppPrefs.getInstance().setUserInfo(null);

                                    LoginActivity.setShow(true);

                                    // A bound, still-live activity starts the login screen in its
                                    // own task. The application context needs NEW_TASK, and
                                    // CLEAR_TASK also wipes the existing back stack.
                                    if (activityRef != null && activityRef.get() != null) {
                                        Intent intent = new Intent(activityRef.get(), LoginActivity.class);
                                        activityRef.get().startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        MyApplication.getContext().startActivity(intent);
                                    }
                                    LogUtil.log("ApiModule", "启动新的LoginActivity");
                                }
                            });
                }
            }
        }
        return response;
    }
}
