package com.jallarel.wangxin.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test: Surefire runs it only when asked, see README): does the host's part
 * of starting the app under Robolectric. It starts the backend stand-in, points the app at it, grants
 * the manifest's permissions, starts the launcher activity and prints each screen it reaches with the
 * texts shown, stopping at the first screen that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.setProperty("wangxin.baseUrl", server.baseUrl());
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
            // the device's id, which the permission library reads to confirm READ_PHONE_STATE
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = start(intent);
            while (screen != null) {
                System.out.println("screen: " + screen.getClass().getSimpleName() + " " + textsShown(screen));
                screen = start(waitForNextScreen(5000));
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the activity an intent names, as the host does, or returns null for none. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the main looper and the app's background work run until an activity of the app is
     * started, or quietMillis pass without one (the screen then waits for the user). Intents for
     * other apps (the system's permission screen, a browser) are passed over.
     */
    public static Intent waitForNextScreen(long quietMillis) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited < quietMillis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The texts of every text view the screen shows. */
    public static List<String> textsShown(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
