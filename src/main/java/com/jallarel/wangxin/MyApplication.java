/*
 * Application subclass that starts the app's libraries once per process in onCreate: leak
 * watching, crash reporting, analytics, the Storage engine, the X5 web core, push and Weibo. It
 * keeps itself in a static field, so getContext and getRefWatcher hand out this instance anywhere.
 * initBugly reads the current process name from /proc to decide whether this process uploads crash
 * reports.
 */
package com.jallarel.wangxin;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.garvira.storage.Storage;
import com.jallarel.wangxin.util.LogUtil;
import com.leon.channel.helper.ChannelReaderUtil;
import com.moxie.client.manager.MoxieSDK;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate, so it stays null until the Application has been created.
     */
    private static Context mApplicationContext;

    private RefWatcher refWatcher;

    private static final String TAG = "MyApplication";

    /**
     * 监听内存的泄漏
     */
    public static RefWatcher getRefWatcher() {
        // This cast only works after onCreate has stored the instance. Before that the field is
        // null and reading refWatcher throws NullPointerException.
        MyApplication myApplication = (MyApplication) mApplicationContext;
        return myApplication.refWatcher;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes in those files can
        // already load there.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return mApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.info(TAG, "BuildConfig.DEBUG-->false");
        // Set before initBugly runs, because its UserStrategy and crash callback both read
        // mApplicationContext.
        mApplicationContext = this;
        refWatcher = LeakCanary.install(this);

        initBugly();

        initTalkingData();

        //hawk框架
        Storage.build(this).build();

        //腾讯X5内核
        x5TBS();

        //初始化摩羯SDK
        MoxieSDK.init(this);

        //极光推送
        JPushInterface.setDebugMode(true);
        // setDebugMode is called before init so that the debug setting is already on when push
        // starts.
        JPushInterface.init(this);

        //微博
        weibo();


        // Sets up the X5 CookieSyncManager singleton for this context, so later getInstance calls
        // have an instance to return.
        CookieSyncManager.createInstance(this);

    }

    private void x5TBS() {
        // X5 setup runs on its own thread so onCreate does not wait for it. The callbacks only log
        // whether the core and view finished loading.
        new Thread(() -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            // The speedy class-loader setting has to be in place before initX5Environment below
            // reads the TBS settings.
            QbSdk.initTbsSettings(map);
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean b) {
                    //x5內核初始化完成的回调，为true表示x5内核加载成功
                    LogUtil.info(TAG, " onViewInitFinished is " + b);
                }

                @Override
                public void onCoreInitFinished() {
                    LogUtil.info(TAG, " onCoreInitFinished ");
                }
            };
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }).start();

    }

    private void weibo() {
        // Registers Weibo auth with an app key, a redirect address and an empty scope string.
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", ""));
    }

    /**
     * bugly 初始化
     */
    private void initBugly() {

        String packageName = getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mApplicationContext);
        // Crash reports upload only when the process name equals the package name, or when it
        // could not be read (null). A process named "<package>:remote" would not upload.
        strategy.setUploadProcess(null == processName || processName.equals(packageName));
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // The map returned here is added to the crash report, with the X5 core's own crash
                // message under the key x5crashInfo.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                String x5Crash = WebView.getCrashExtraMessage(mApplicationContext);
                map.put("x5crashInfo", x5Crash);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                // getBytes(String) declares a checked exception. If it fails, null is returned,
                // which means no extra data.
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // Starts crash reporting with the strategy built above and the debug flag set to true.
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true);

    }

    /**
     * 初始化talkingdata sdk
     */
    private void initTalkingData() {
        TCAgent.LOG_ON = false;
        // The channel read from the APK is passed as the analytics channel. LOG_ON is set before
        // init so the SDK's logging is off from the start.
        TCAgent.init(this, "YOUR_TALKINGDATA_APP_ID", ChannelReaderUtil.getChannel(this));
        TCAgent.setReportUncaughtExceptions(false);
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline and returns the trimmed process name. It returns
     * null if reading throws anything.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        String result;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            // cmdline ends in a NUL byte and has no newline. trim() drops every char up to U+0020,
            // so "com.jallarel.wangxin\0" becomes "com.jallarel.wangxin". A null or empty line is returned
            // unchanged.
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }

            // Returning inside try still runs the finally block, so the reader is closed on this
            // path as well. result is only set on the catch path.
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

        return result;
    }
}
