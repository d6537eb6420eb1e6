/*
 * Robolectric tests of logging in with a phone number and an SMS code, run against the test server
 * held in AccountTestCase. Each test reaches the screen either through the login screen or by
 * building it directly. The tests type the phone, answer the captcha and then read back the
 * countdown button, the server's stored state, the toasts and the saved token. The first test
 * follows a working login through to the main screen. The others check that a wrong captcha, a
 * wrong code or an expired code leaves the person logged out.
 */
package com.jallarel.wangxin.activity.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgCodeLoginActivityTest extends AccountTestCase {

    /**
     * Builds the SMS login screen directly once the splash settings are stored, then types the
     * shared test phone, so each test starts on a filled-in phone field.
     */
    private static MsgCodeLoginActivity smsLoginScreen() {
        splashSettingsStored();
        MsgCodeLoginActivity screen = Robolectric.buildActivity(MsgCodeLoginActivity.class).setup().get();
        type(screen, R.id.et_phone, PHONE);
        return screen;
    }

    @Test
    public void smsCodeLoginFromTheLoginScreen() throws Exception {
        MsgCodeLoginActivity screen = (MsgCodeLoginActivity) openFromLogin(R.id.tv_msg_code_login);
        type(screen, R.id.et_phone, PHONE);

        answerCaptcha(screen, null);
        TextView countdown = screen.findViewById(R.id.cdt_countdown);
        // The countdown button is disabled only once a code has been sent, so this waits for the
        // server's answer before reading the label.
        waitUntil(() -> !countdown.isEnabled());
        assertEquals("60s后重新获取", countdown.getText().toString());
        // Advancing the main looper by one second moves the label from 60 to 59, which shows the
        // countdown ticks on the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", countdown.getText().toString());

        type(screen, R.id.et_sms_code, smsCode(PHONE));
        tick(screen);
        screen.findViewById(R.id.btn_login).performClick();
        // Waits up to 5000 ms for the next screen started, which must be the main screen.
        Intent main = Launch.waitForNextScreen(5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(user(PHONE).get("token").getAsString(), AppPrefs.getInstance().getToken());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongCaptchaTextIsRefused() throws Exception {
        MsgCodeLoginActivity screen = smsLoginScreen();
        answerCaptcha(screen, "wrong");
        settle();
        // The server adds an "sms" entry only when it sends a code, so its absence shows that the
        // refused captcha stopped the request.
        assertFalse(server.state().has("sms"));
        assertTrue(screen.findViewById(R.id.cdt_countdown).isEnabled());
    }

    @Test
    public void wrongOrExpiredSmsCodeIsRefused() throws Exception {
        MsgCodeLoginActivity screen = smsLoginScreen();
        tick(screen);
        enterSmsCode(screen, PHONE);
        // Keeps the real code the server issued, so it can be typed again once it has been made to
        // expire.
        String code = smsCode(PHONE);
        // A seven-digit value that cannot match the issued code, so the server answers with its
        // "wrong code" message.
        type(screen, R.id.et_sms_code, "1234567");
        screen.doLogin();
        waitForToast("短信验证码错误");

        // Moves this phone's code expiry one millisecond into the past, so the correct code is now
        // refused as expired.
        server.state().getAsJsonObject("sms").getAsJsonObject(PHONE).addProperty("expires", System.currentTimeMillis() - 1);
        type(screen, R.id.et_sms_code, code);
        screen.doLogin();
        waitForToast("短信验证码已过期，请重新获取");
        assertFalse(screen.isFinishing());
        // After both refusals no token is stored, and the screen is still open.
        assertEquals("", AppPrefs.getInstance().getToken());
    }
}
