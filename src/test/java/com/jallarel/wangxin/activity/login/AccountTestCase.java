package com.jallarel.wangxin.activity.login;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.AppTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.stub.Launch;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;


import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests: fills a screen's fields, waits for the app's answers, and gets an SMS
 * code through the captcha dialog as a person would.
 */
public abstract class AccountTestCase extends AppTestCase {

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void tick(Activity screen) {
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
    }

    /** Opens the login screen (the splash's settings stored) and, from it, the screen behind the view. */
    protected static Activity openFromLogin(int id) throws Exception {
        splashSettingsStored();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(id).performClick();
        return Launch.start(Launch.waitForNextScreen(5000));
    }


    protected static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets answers already on their way arrive, where a test checks that nothing more happens. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The user with this phone in the stand-in's state. */
    protected static JsonObject user(String phone) {
        for (JsonElement user : server.state().getAsJsonArray("users")) {
            if (phone.equals(user.getAsJsonObject().getAsJsonObject("info").get("phone").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Taps the screen's "get code", waits for the captcha image, answers with the given text (the
     * text drawn when null) and waits until the server has used the captcha up.
     */
    protected static void answerCaptcha(FragmentActivity screen, String text) throws InterruptedException {
        screen.findViewById(R.id.cdt_countdown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("captcha")).getView();
        waitUntil(() -> ((ImageView) dialog.findViewById(R.id.iv_captcha)).getDrawable() != null);
        ((EditText) dialog.findViewById(R.id.cet_captcha)).setText(text == null ? captchaText() : text);
        dialog.findViewById(R.id.btn_ok).performClick();
        String device = AppPrefs.getInstance().getDevice();
        waitUntil(() -> !server.state().getAsJsonObject("captchas").has(device));
    }

    /** Gets an SMS code for the screen's phone through the captcha dialog and types it in. */
    protected static void enterSmsCode(FragmentActivity screen, String phone) throws InterruptedException {
        answerCaptcha(screen, null);
        waitUntil(() -> !screen.findViewById(R.id.cdt_countdown).isEnabled());
        type(screen, R.id.et_sms_code, smsCode(phone));
    }
}
