/*
 * Tests the login screen. A password login stores the token, account and user info, broadcasts
 * login_status_change and fills in the phone next time. Other tests cover how the button enables,
 * the order of the input checks, and a wrong password that keeps the screen. The last covers an
 * expired session: two main screens asking at once must open login only once per round. The
 * server's users array is read and edited through user(PHONE).
 */
package com.jallarel.wangxin.activity.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AccountTestCase {

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() throws Exception {
        login();
        AppPrefs prefs = AppPrefs.getInstance();
        // The server hands out a new token on login, so it must differ from the token-13800138000
        // seen before any login and equal what AppPrefs stored.
        String token = user(PHONE).get("token").getAsString();
        assertNotEquals("token-13800138000", token);
        assertEquals(token, prefs.getToken());
        assertEquals(PHONE, prefs.getAccount());
        assertEquals(PHONE, prefs.getUserInfo().getPhone());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "login_status_change".equals(intent.getAction())));

        // A new login screen comes up with the stored account already in its phone field.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
    }

    private static void submit(LoginActivity login, String phone, String password, int message) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        // doLogin is called directly, not through the button, so each check runs whatever the
        // button's enabled state.
        login.doLogin();
        assertEquals(login.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonNeedsEveryFieldAndTheChecksRunInOrder() {
        splashSettingsStored();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A five-digit phone still lets the button enable once the box is ticked. The button
        // depends on the fields being filled and the box being ticked, not on a valid phone.
        type(login, R.id.et_phone, "12345");
        type(login, R.id.et_pwd, PASSWORD);
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        tick(login);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());

        submit(login, "", "", R.string.phone_num_empty);
        submit(login, "12345", "", R.string.phone_num_error);
        submit(login, PHONE, "", R.string.pwd_empty);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(false);
        // With a valid phone and password but the box unticked, the protocol message shows. The
        // unchanged server token below shows that no login went through.
        submit(login, PHONE, PASSWORD, R.string.please_agree_protocol_1);
        assertEquals("token-13800138000", user(PHONE).get("token").getAsString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        splashSettingsStored();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "wrong-password");
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // No next screen within 500 ms, and an empty token below, show that the failed login
        // opened and stored nothing.
        assertNull(Launch.waitForNextScreen(500));
        assertEquals("", AppPrefs.getInstance().getToken());
    }

    /**
     * Another phone logs in with the account, so this one's token is unknown; then two main screens
     * ask with it, both answered only after both asked (the stand-in held, as on a slow network).
     */
    private static void expireAndAskTwice(Intent main) throws Exception {
        // Locks the server object, so answers to both main screens wait until both have started
        // and asked.
        synchronized (server) {
            user(PHONE).addProperty("token", "token-elsewhere");
            Launch.start(main);
            Launch.start(main);
        }
    }

    @Test
    public void anExpiredSessionOpensLoginOnceEachTime() throws Exception {
        LoginActivity.setShow(false); // as in a new process
        Intent main = login();
        // Two rounds check that login opens once again after a successful re-login, not just in
        // the first round.
        for (int round = 1; round <= 2; round++) {
            expireAndAskTwice(main);
            Intent next = Launch.waitForNextScreen(5000);
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // A second login screen within 1500 ms would mean each expired answer opened login on
            // its own.
            assertNull("login opened twice in round " + round, Launch.waitForNextScreen(1500));
            assertEquals("", AppPrefs.getInstance().getToken());
            assertNull(AppPrefs.getInstance().getUserInfo());

            // The login screen is built from the intent the app started. Only the password is
            // typed, because the phone field comes filled from the stored account.
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
            type(login.get(), R.id.et_pwd, PASSWORD);
            tick(login.get());
            login.get().findViewById(R.id.btn_login).performClick();
            assertEquals(MainActivity.class.getName(), Launch.waitForNextScreen(5000).getComponent().getClassName());
            assertTrue(login.get().isFinishing());
            // Destroys this login screen before the next round opens another one.
            login.pause().stop().destroy();
        }
    }
}
