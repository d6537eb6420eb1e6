/*
 * Stand-in for the Moxie SDK's MoxieSDK (a data-authorisation service: the user lets it collect
 * mail, carrier or bank data), written for this project from its callers. No such service is
 * reachable here, so a task never gets authorised: start() refuses missing parameters through
 * onError, and otherwise reports that the data service failed (code -3), on the main thread.
 * The one addition, for tests: reportNext(code, message), a test's own call, sets the outcome
 * (a MoxieCallBackData code) that the next start() reports once instead.
 */
package com.moxie.client.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moxie.client.exception.ExceptionType;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.model.MxParam;

public final class MoxieSDK {
    private static final MoxieSDK INSTANCE = new MoxieSDK();
    private static Context appContext;

    private boolean running;
    private static int nextCode = -3;
    private static String nextMessage = "数据授权服务不可用";

    private MoxieSDK() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    /** For a test's own call only: the code (and message) that the next start() reports. */
    public static void reportNext(int code, String message) {
        nextCode = code;
        nextMessage = message;
    }

    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        MoxieContext moxieContext = new MoxieContext();
        Handler handler = new Handler(Looper.getMainLooper());
        if (running) {
            MoxieException e = new MoxieException(ExceptionType.SDK_HAS_STARTED, "任务正在进行，请稍候");
            handler.post(() -> callBack.onError(moxieContext, e));
            return;
        }
        if (param == null || TextUtils.isEmpty(param.getUserId()) || TextUtils.isEmpty(param.getApiKey())) {
            MoxieException e = new MoxieException(ExceptionType.SDK_LACK_PARAMETERS, "缺少必要参数");
            handler.post(() -> callBack.onError(moxieContext, e));
            return;
        }
        running = true;
        MoxieCallBackData data = new MoxieCallBackData(nextCode, param.getTaskType(), nextMessage, nextCode == 1);
        reportNext(-3, "数据授权服务不可用");
        handler.post(() -> {
            running = false;
            callBack.callback(moxieContext, data);
        });
    }
}
