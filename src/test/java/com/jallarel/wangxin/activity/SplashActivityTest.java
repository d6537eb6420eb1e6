/*
 * Tests the splash screen's three paths. On a first run with all permissions granted, it loads
 * settings into AppPrefs and opens the guide. On a later run, it opens the main screen no sooner
 * than 1500 ms after starting and passes on the cardNo extra. When permissions are refused, it
 * names them in a dialog, and confirming goes on loading. Permissions are granted through the
 * application's shadow before the activity is built. The screens it opens are caught with
 * Launch.waitForNextScreen.
 */
package com.jallarel.wangxin.activity;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    static void grantPermissions(String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        // AndPermission checks READ_PHONE_STATE by reading the device id
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    static void grantAllPermissions() {
        // Grants the two storage permissions, phone state and both location permissions; the
        // refusal test grants only the two storage ones.
        grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void firstRunLoadsSettingsThenOpensGuide() throws Exception {
        grantAllPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent next = Launch.waitForNextScreen(5000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        AppPrefs prefs = AppPrefs.getInstance();
        // These three values come from the settings the splash loads; the loan market URL is
        // expected under the server's base URL.
        assertTrue(prefs.isLoadMarketOpen());
        assertEquals(server.baseUrl() + "h5/loan-market", prefs.getLoadMarketUrl());
        assertFalse(prefs.isOpenZxwkSyncUser());
    }

    @Test
    @Config(instrumentedPackages = "com.jallarel.wangxin.activity") // its System.currentTimeMillis reads the looper's clock
    public void laterRunOpensMainAfterTheSplashDelayWithTheCardNo() throws Exception {
        // Version 1.0.0 is what the guide stores when it ends. Together with first-time false, it
        // makes this a later run that skips the guide.
        AppPrefs.getInstance().setAppVersion("1.0.0");
        AppPrefs.getInstance().setFirstTime(false);
        grantAllPermissions();
        long started = SystemClock.uptimeMillis();
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("cardNo", "C-1")).setup();

        Intent next = Launch.waitForNextScreen(5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C-1", next.getStringExtra("cardNo"));
        // Measured on SystemClock.uptimeMillis from just before the splash is built to after the
        // main screen's intent arrives.
        assertTrue(SystemClock.uptimeMillis() - started >= 1500);
    }

    @Test
    public void refusedPermissionsAreNamedAndConfirmingGoesOnLoading() throws Exception {
        grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // AndPermission asks through its own activity; the user refuses there
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The permissions AndPermission's own activity was started for; the same array is handed
        // back to its result callback.
        String[] asked = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        Launch.start(ask).onRequestPermissionsResult(1, asked, new int[asked.length]);
        // A short wait lets the refusal reach the splash so its dialog exists before it is read.
        Launch.waitForNextScreen(300);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String tip = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(tip.startsWith(app.getString(R.string.refuse_permission)));
        // The tip has to include permission_0 and permission_4 and leave out permission_1, so it
        // lists only some of the permission texts.
        assertTrue(tip.contains(app.getString(R.string.permission_0)));
        assertTrue(tip.contains(app.getString(R.string.permission_4)));
        assertFalse(tip.contains(app.getString(R.string.permission_1)));

        // The negative button is the one that goes on loading; with no first run stored, loading
        // ends in the guide.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent next = Launch.waitForNextScreen(5000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
    }
}
