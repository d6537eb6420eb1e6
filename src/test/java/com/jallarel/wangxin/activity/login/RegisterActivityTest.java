/*
 * Robolectric tests of registering a phone number through the register screen against the test
 * server. A new number gets an SMS code and a password, then lands on the main screen with its
 * account, profile and token saved. For a number that is already registered, no code is sent. A
 * password that is too short is refused before anything reaches the server.
 */
package com.jallarel.wangxin.activity.login;

import android.content.Intent;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AccountTestCase {

    /**
     * A phone number that is not among the seeded users; the server's user list starts with one
     * entry.
     */
    private static final String NEW_PHONE = "13900139000";

    @Test
    public void registerANewPhoneLogsIn() throws Exception {
        RegisterActivity screen = (RegisterActivity) openFromLogin(R.id.tv_goto_registe);
        type(screen, R.id.et_phone, NEW_PHONE);
        enterSmsCode(screen, NEW_PHONE);
        type(screen, R.id.et_pwd, "newpass1");
        tick(screen);
        screen.findViewById(R.id.btn_login).performClick();

        Intent main = Launch.waitForNextScreen(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppPrefs prefs = AppPrefs.getInstance();
        assertEquals(NEW_PHONE, prefs.getAccount());
        assertEquals(NEW_PHONE, prefs.getUserInfo().getPhone());
        // A newly registered user has no payment password, which the profile shows as "0".
        assertEquals("0", prefs.getUserInfo().getIs_pay_password());
        assertEquals(user(NEW_PHONE).get("token").getAsString(), prefs.getToken());
        // The seeded user's token is unchanged, so registering added a user instead of overwriting
        // the existing one.
        assertEquals("token-13800138000", user(PHONE).get("token").getAsString());
    }

    @Test
    public void anExistingPhoneOrAShortPasswordIsRefused() throws Exception {
        splashSettingsStored();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(screen, R.id.et_phone, PHONE);
        // The shared phone is already registered, so asking for a code must be refused: no "sms"
        // entry appears and the countdown button stays enabled.
        answerCaptcha(screen, null);
        settle();
        assertFalse(server.state().has("sms"));
        assertTrue(screen.findViewById(R.id.cdt_countdown).isEnabled());

        type(screen, R.id.et_phone, NEW_PHONE);
        // A five-character password is refused on the screen with the please_input_right_pwd
        // toast.
        type(screen, R.id.et_pwd, "12345");
        type(screen, R.id.et_sms_code, "123456");
        tick(screen);
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(screen.getString(R.string.please_input_right_pwd), ShadowToast.getTextOfLatestToast());
        // The user list still holds only the seeded user, so the refused form never reached the
        // server.
        assertEquals(1, server.state().getAsJsonArray("users").size());
    }
}
