/*
 * Tests for the push receiver, covering the device id, the alias and what opening a notification
 * does. registrationIdBecomesTheDeviceId... reads the receiver's "jpush" preferences to follow the
 * registration id and the alias through login and through the session ending elsewhere. opens()
 * opens a notification with the given extra and asserts which screen it starts and that the start
 * uses a new task. The remaining tests map each push code and type to a screen, and show a coupon
 * push popping up over a running app or starting the splash screen when no screen is left.
 */
package com.jallarel.wangxin.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jallarel.wangxin.LoggedInTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.SplashActivity;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.message.MessageDetailsActivity;
import com.jallarel.wangxin.activity.message.MessageTypeActivity;
import com.jallarel.wangxin.activity.order.MyOrdersMainActivity;
import com.jallarel.wangxin.activity.order.ViewReportWebViewActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.dialog.activity.CouponDialogActivity;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyJpushReceiverTest extends LoggedInTestCase {

    /**
     * A message record in the shape the details screen shows, used as the data of a type 1 push.
     */
    private static final String MESSAGE = "{\"message_id\":\"2\",\"message_type\":\"1\",\"message_type_text\":\"系统消息\","
            + "\"title\":\"优惠券到账\",\"content\":\"10元券已到账\",\"create_time\":\"2026-12-10 10:30:00\",\"view\":\"0\"}";

    /** Opens the notification and checks that it starts the screen in a task of its own (as a receiver must). */
    private static Intent opens(String extra, Class<?> screen) {
        // Clearing first makes started() return the intent from this notification alone, not one
        // left over from an earlier step.
        clearStarted();
        openNotification(extra);
        Intent next = started();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The bit is tested with a mask because other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void registrationIdBecomesTheDeviceIdAndTheAliasFollowsTheSession() throws Exception {
        SharedPreferences jpush = RuntimeEnvironment.getApplication().getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // Idling lets the registration callback store its id before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String id = jpush.getString("registration_id", "");
        assertFalse(id.isEmpty());
        assertEquals(id, AppPrefs.getInstance().getDevice());

        login();
        // After login the alias is set to the registration id.
        assertEquals(id, jpush.getString("alias", null));

        LoginActivity.setShow(false); // the login screen has closed
        // Giving the server's user a different token makes the session invalid; starting the main
        // screen then clears the local token, and the alias must be removed with it.
        server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("token", "token-elsewhere");
        Launch.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        waitUntil(() -> AppPrefs.getInstance().getToken().isEmpty());
        assertNull(jpush.getString("alias", null));
    }

    @Test
    public void openedNotificationsOpenTheScreenOfTheirType() throws Exception {
        // A type 1 push with data opens the message details; subList(1, 6) skips the first text
        // and keeps heading, title, type text, time and content in screen order.
        Activity details = Launch.start(opens("{\"code\":1,\"type\":1,\"data\":" + MESSAGE + "}", MessageDetailsActivity.class));
        assertEquals(Arrays.asList("消息详情", "优惠券到账", "系统消息", "2026-12-10 10:30:00", "10元券已到账"),
                texts(details.getWindow().getDecorView()).subList(1, 6));
        // Type 1 without data opens the message types, type 2 with data opens the report, type 2
        // without data opens the orders, and type 3 opens the main screen. Code 0 goes to the main
        // screen even for type 1.
        opens("{\"code\":1,\"type\":1}", MessageTypeActivity.class);
        opens("{\"code\":1,\"type\":2,\"data\":{\"order_no\":\"R1\",\"report_status\":\"1\"}}", ViewReportWebViewActivity.class);
        opens("{\"code\":1,\"type\":2}", MyOrdersMainActivity.class);
        opens("{\"code\":1,\"type\":3}", MainActivity.class);
        opens("{\"code\":0,\"type\":1}", MainActivity.class);
    }

    @Test
    public void couponPushPopsUpOnTheCurrentScreenOrOpensTheSplashWhenTheAppIsClosed() throws Exception {
        MainActivity main = loggedInMain();
        clearStarted();
        // While the main screen runs, a coupon push starts the coupon dialog with the card number
        // as card_no.
        openNotification(couponPush("C1001"));
        Intent popUp = started();
        assertEquals(CouponDialogActivity.class.getName(), popUp.getComponent().getClassName());
        assertEquals("C1001", popUp.getStringExtra("card_no"));

        // on my coupons the unused tab also reloads
        Activity coupons = open(onMine(main, R.id.ll_coupon));
        RecyclerView unused = coupons.findViewById(R.id.recycler_view);
        // Issuing C2001 and pushing it makes the open coupons list grow from 2 to 3 items, so the
        // unused tab reloads on the push.
        waitForItems(unused, 2);
        issue("C1001", "C2001");
        clearStarted();
        openNotification(couponPush("C2001"));
        assertEquals("C2001", started().getStringExtra("card_no"));
        waitForItems(unused, 3);

        coupons.finish();
        main.finish();
        // With both screens finished, the push starts the splash screen instead, and the card
        // number travels as cardNo, not card_no.
        assertEquals("C2001", opens(couponPush("C2001"), SplashActivity.class).getStringExtra("cardNo"));
    }
}
