/*
 * Covers logout, the login password change and the pay password set-up, and checks each result
 * both in AppPrefs and in the server's user record read through user(PHONE). openSetting and
 * openFrom click a view, wait up to 5 s for the intent it started and start that intent. Tests
 * that need only a form build it with Robolectric after login(). setPayPassword serves two paths,
 * setting from Settings and resetting from balance pay, which differ only in how the screen is
 * reached and in its title.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.login.AccountTestCase;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.order.OrderPayActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AccountTestCase {

    /**
     * Always typed as the new password; the confirmation field gets whatever each test passes, so
     * a different value makes the two disagree.
     */
    private static final String NEW_PASSWORD = "newpass1";

    /** Logs in, opens the Mine tab and its settings. */
    private static SettingActivity openSetting() throws Exception {
        MainActivity main = (MainActivity) Launch.start(login());
        main.findViewById(R.id.rb_mine).performClick();
        // Runs the posted fragment work so the Mine tab's views, including ll_setting, are in the
        // activity before the click.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ll_setting).performClick();
        return (SettingActivity) Launch.start(Launch.waitForNextScreen(5000));
    }

    private static Activity openFrom(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return Launch.start(Launch.waitForNextScreen(5000));
    }

    /**
     * Counts every broadcast with the "login_status_change" action the application has sent so
     * far, so a test compares the counts before and after an action rather than a fixed number.
     */
    private static long statusBroadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "login_status_change".equals(intent.getAction())).count();
    }

    @Test
    public void logoutClearsTheSessionAndDropsTheToken() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance();
        SettingActivity setting = openSetting();
        SharedPreferences jpush = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        assertEquals(prefs.getDevice(), jpush.getString("alias", null)); // the registration id the push service issued
        // Taken before logout so exactly one new status broadcast can be asserted afterwards.
        long broadcasts = statusBroadcasts();

        // Logout asks first, and the dialog's positive button confirms it.
        setting.findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(setting::isFinishing);
        // The token becomes an empty string, not null, while the user info becomes null. The push
        // alias is removed and the server's token is emptied too.
        assertEquals("", prefs.getToken());
        assertNull(prefs.getUserInfo());
        assertNull(jpush.getString("alias", null));
        assertEquals(broadcasts + 1, statusBroadcasts());
        assertEquals("", user(PHONE).get("token").getAsString());
    }

    /**
     * Fills the old, new and confirmation fields in that order and submits.
     */
    private static void typePasswords(Activity screen, String old, String again) {
        type(screen, R.id.pwd_old_tv, old);
        type(screen, R.id.pwd_new_tv, NEW_PASSWORD);
        type(screen, R.id.pwd_sure_tv, again);
        screen.findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void changingTheLoginPasswordEndsTheSession() throws Exception {
        Activity screen = openFrom(openSetting(), R.id.modify_psw_ll);
        typePasswords(screen, PASSWORD, NEW_PASSWORD);
        // A successful change sends the user straight to login and ends the local session, and the
        // server stores the new password.
        assertEquals(LoginActivity.class.getName(), Launch.waitForNextScreen(5000).getComponent().getClassName());
        assertEquals("", AppPrefs.getInstance().getToken());
        assertNull(AppPrefs.getInstance().getUserInfo());
        assertEquals(NEW_PASSWORD, user(PHONE).get("password").getAsString());
    }

    @Test
    public void differentNewPasswordsOrAWrongOldOneChangeNothing() throws Exception {
        login();
        // Built directly after login(), since only the form's checks matter here.
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        typePasswords(screen, PASSWORD, "newpass2");
        // A mismatch is caught on the device, so its toast can be read right away without waiting.
        assertEquals(screen.getString(R.string.twice_input_inconformity), ShadowToast.getTextOfLatestToast());

        // A fresh form, so the second case does not start from the first one's state.
        screen = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        typePasswords(screen, "wrong-old", NEW_PASSWORD);
        // A wrong old password is rejected by the server. The toast arrives asynchronously, the
        // screen stays open and the stored password is unchanged.
        waitForToast("原密码错误");
        assertFalse(screen.isFinishing());
        assertEquals(PASSWORD, user(PHONE).get("password").getAsString());
    }

    /** Types the pay password on the screen's keyboard, gets the SMS code and confirms. */
    private static void setPayPassword(ModifyPayPswActivity screen, String payPassword) throws Exception {
        // Clicking the password view shows the screen's own keyboard. Each digit is then one key
        // click on it.
        screen.findViewById(R.id.password_view).performClick();
        View keyboard = screen.findViewById(R.id.password_input);
        assertTrue(keyboard.isShown());
        for (char digit : payPassword.toCharArray()) {
            key(keyboard, String.valueOf(digit)).performClick();
        }
        // The SMS code comes from AccountTestCase; the sure button is asserted enabled only after
        // both the digits and the code are in.
        enterSmsCode(screen, PHONE);
        assertTrue(screen.findViewById(R.id.sure_btn).isEnabled());
        screen.findViewById(R.id.sure_btn).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(payPassword, user(PHONE).get("pay_password").getAsString());
    }

    @Test
    public void payPasswordSetFromSettingIsStored() throws Exception {
        // Empties the server's pay password and marks it unset, so this run starts from a user who
        // has none.
        user(PHONE).addProperty("pay_password", "");
        user(PHONE).getAsJsonObject("info").addProperty("is_pay_password", "0");
        ModifyPayPswActivity screen = (ModifyPayPswActivity) openFrom(openSetting(), R.id.modify_pay_psw_ll);
        assertEquals(screen.getString(R.string.modify_pay_pwd), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        setPayPassword(screen, "654321");
        // Success marks the pay password as set ("1") both in the stored user info and on the
        // server.
        assertEquals("1", AppPrefs.getInstance().getUserInfo().getIs_pay_password());
        assertEquals("1", user(PHONE).getAsJsonObject("info").get("is_pay_password").getAsString());
    }

    @Test
    public void forgottenPayPasswordIsResetFromBalancePay() throws Exception {
        login();
        // A minimal order with an empty card object, enough for the pay screen to set up.
        OrdersBean order = new Gson().fromJson("{\"order_no\":\"O1\",\"amount\":\"19.90\",\"card\":{}}", OrdersBean.class);
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class).putExtra("ordersBean", order);
        OrderPayActivity orderPay = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        orderPay.findViewById(R.id.sure_btn).performClick();
        // Runs the fragment transaction started by the click, so findFragmentByTag can find the
        // balance pay dialog.
        shadowOf(Looper.getMainLooper()).idle();
        View balancePay = ((DialogFragment) orderPay.getSupportFragmentManager().findFragmentByTag("BalancePayDialogFragment")).getView();
        balancePay.findViewById(R.id.forget_pwd_tv).performClick();
        ModifyPayPswActivity screen = (ModifyPayPswActivity) Launch.start(Launch.waitForNextScreen(5000));
        // Reached from balance pay, the same screen shows the back_pay_pwd title instead of
        // modify_pay_pwd.
        assertEquals(screen.getString(R.string.back_pay_pwd), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        setPayPassword(screen, "654321");
    }
}
