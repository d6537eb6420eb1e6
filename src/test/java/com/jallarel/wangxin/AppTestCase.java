package com.jallarel.wangxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.BackendServer;
import com.jallarel.wangxin.stub.Launch;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: Robolectric creates MyApplication from the manifest before each test. Bugly,
 * which it sets up, replaces the JVM-wide uncaught-exception handler; the JVM's default (none) is
 * put back so that a failing background thread fails a test instead of ending the test JVM. The
 * backend stand-in is started once, the app pointed at it, and its state reset for every test.
 * Each test is a new process for the app: LeakCanary, installed once per process, is forgotten.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static BackendServer server;

    /** The seeded user (stubs/server/.../data.json). */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    @Before
    public void setUpHostAndServer() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler(null);
        if (server == null) {
            server = new BackendServer();
            System.setProperty("wangxin.baseUrl", server.baseUrl());
        }
        server.reset();
    }

    /** Stores the settings that the splash screen stores from index/systemSettings on every start. */
    protected static void splashSettingsStored() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.setLoadMarketOpen(true);
        prefs.setLoadMarketUrl(server.baseUrl() + "h5/loan-market");
        prefs.setOpenZxwkSyncUser(false);
    }

    /**
     * Logs the seeded user in on the login screen, as a person would, after the splash screen's
     * settings are stored; returns the main screen's intent.
     */
    protected static Intent login() throws Exception {
        splashSettingsStored();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        Intent main = Launch.waitForNextScreen(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Lets the main looper (and with it the app's clock) and the stand-in's answers run until the condition holds (10 s at most). */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int waited = 0; waited < 10000 && !condition.getAsBoolean(); waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A coupon of the stand-in's state; issue() copies a seeded one under a new number. */
    protected static JsonObject coupon(String cardNo) {
        for (JsonElement coupon : server.state().getAsJsonArray("coupons")) {
            if (coupon.getAsJsonObject().get("card_no").getAsString().equals(cardNo)) {
                return coupon.getAsJsonObject();
            }
        }
        throw new AssertionError("no coupon " + cardNo);
    }

    protected static JsonObject issue(String likeCardNo, String cardNo) {
        JsonObject coupon = coupon(likeCardNo).deepCopy();
        coupon.addProperty("card_no", cardNo);
        server.state().getAsJsonArray("coupons").add(coupon);
        return coupon;
    }

    /** The SMS code the stand-in's gateway last sent to the phone, as the phone would show it. */
    protected static String smsCode(String phone) {
        return server.state().getAsJsonObject("sms").getAsJsonObject(phone).get("code").getAsString();
    }

    /** The text of the image captcha the stand-in last drew for this device, as a person reads it. */
    protected static String captchaText() {
        return server.state().getAsJsonObject("captchas").get(AppPrefs.getInstance().getDevice()).getAsString();
    }

    /** The key with this label on a pay-password keyboard (or any view under it). */
    protected static View key(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @After
    public void endProcess() {
        LeakCanaryInternals.installedRefWatcher = null;
    }
}
