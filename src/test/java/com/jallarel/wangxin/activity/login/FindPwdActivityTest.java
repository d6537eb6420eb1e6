/*
 * Resets the test account's password through the find-password screen, using an SMS code obtained
 * through the captcha dialog. It then checks the result by logging in on fresh login screens. The
 * old password must fail with the server's error toast, and the new one must open the main screen.
 */
package com.jallarel.wangxin.activity.login;

import android.content.Intent;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FindPwdActivityTest extends AccountTestCase {

    /** Logs in on a new login screen; returns the screen it leads to, or null where it stays. */
    private static Intent loginWith(String password) throws Exception {
        // Each call builds a new login screen, so the second attempt does not reuse fields or
        // state left by the first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, password);
        tick(login);
        login.findViewById(R.id.btn_login).performClick();
        return Launch.waitForNextScreen(3000);
    }

    @Test
    public void aResetPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        // Resetting the password must lead back to the login screen within 5000 ms before the two
        // logins below are tried.
        FindPwdActivity screen = (FindPwdActivity) openFromLogin(R.id.tv_find_pwd);
        type(screen, R.id.et_phone, PHONE);
        enterSmsCode(screen, PHONE);
        type(screen, R.id.et_pwd, "newpass1");
        screen.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), Launch.waitForNextScreen(5000).getComponent().getClassName());

        assertNull(loginWith(PASSWORD));
        waitForToast("手机号或密码错误");
        assertEquals(MainActivity.class.getName(), loginWith("newpass1").getComponent().getClassName());
    }
}
