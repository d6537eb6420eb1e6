package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.CouponSelectActivity;
import com.jallarel.wangxin.activity.mine.setting.ModifyPayPswActivity;
import com.jallarel.wangxin.activity.pay.AliPayWebViewActivity;
import com.jallarel.wangxin.activity.pay.WechatPayWebViewActivity;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayActivityTest extends OrderTestCase {

    /** The pay screen of the order, as the order's screen opens it, once the order has loaded. */
    private static OrderPayActivity pay(String orderNo) throws InterruptedException {
        OrderPayActivity screen = screen(OrderPayActivity.class, "ordersBean", order(orderNo)).get();
        waitFor(() -> screen.findViewById(R.id.sure_btn).isEnabled());
        return screen;
    }

    private static String price(Activity screen) {
        return ((TextView) screen.findViewById(R.id.price_tv)).getText().toString();
    }

    /** Opens the balance dialog and types the pay password on its keyboard. */
    private static void payByBalance(OrderPayActivity screen, String password) {
        click(screen.findViewById(R.id.sure_btn));
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("BalancePayDialogFragment").getView();
        for (char digit : password.toCharArray()) {
            click(key(dialog.findViewById(R.id.keyborad_view), String.valueOf(digit)));
        }
    }

    private static View key(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View key = key(((ViewGroup) view).getChildAt(i), label);
            if (key != null) {
                return key;
            }
        }
        return null;
    }

    private static JsonObject user() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** Loads the pay page the web screen was given, as its WebView would; answers the page. */
    private static String visitPayPage(Activity web) throws Exception {
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        waitFor(() -> shadowOf(view).getLastLoadedUrl() != null);
        try (InputStream in = new URL(shadowOf(view).getLastLoadedUrl()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String link(String page, String id) {
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        return link.group(1);
    }

    private static WebViewClient client(Activity web) {
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView()).getWebViewClient();
    }

    @Test
    public void aChosenCouponLowersThePriceAndTheBalancePaysTheRest() throws Exception {
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        assertEquals("¥19.90", price(screen));

        click(screen.findViewById(R.id.coupon_ll));
        Intent select = next(CouponSelectActivity.class);
        assertEquals("1", select.getStringExtra("category_id"));
        Bundle chosen = new Bundle(); // what CouponSelectActivity hands back for a chosen coupon
        chosen.putParcelable("CouponBean", new Gson().fromJson(server.state().getAsJsonArray("coupons").get(1), CouponModel.CouponBean.class));
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, new Intent().putExtras(chosen));
        assertEquals("¥9.90", price(screen));

        payByBalance(screen, "123456");
        next(ViewReportWebViewActivity.class);
        assertEquals("190.10", user().get("balance").getAsString());
        assertTrue(server.state().getAsJsonArray("coupons").get(1).getAsJsonObject().get("used").getAsBoolean());
        assertEquals("1", stored("W2001").get("status").getAsString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndAClosedOrderClosesThePayScreen() throws Exception {
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        payByBalance(screen, "654321");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200.00", user().get("balance").getAsString());
        assertEquals("0", stored("W2001").get("status").getAsString());
        assertFalse(screen.isFinishing());

        OrderPayActivity closed = pay(unpaid("W2002", "1"));
        stored("W2002").addProperty("expires", 0);
        payByBalance(closed, "123456");
        waitFor(closed::isFinishing);
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", user().get("balance").getAsString());
    }

    @Test
    public void withoutAPayPasswordTheBalanceOffersToSetOne() throws Exception {
        user().getAsJsonObject("info").addProperty("is_pay_password", "0");
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        click(screen.findViewById(R.id.sure_btn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        next(ModifyPayPswActivity.class);
    }

    @Test
    public void alipayPaysOnThePayPageAndItsReturnOpensTheReport() throws Exception {
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        click(screen.findViewById(R.id.alipay_pay_rb));
        click(screen.findViewById(R.id.sure_btn));
        Activity web = Launch.start(next(AliPayWebViewActivity.class));
        String page = visitPayPage(web);
        assertEquals("1", stored("W2001").get("status").getAsString());

        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        client(web).shouldOverrideUrlLoading(view, link(page, "app"));
        Intent handedOn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(handedOn.getDataString().startsWith("alipays:"));
        client(web).onPageFinished(view, link(page, "return"));
        next(ViewReportWebViewActivity.class);
    }

    @Test
    public void wechatPaysOnThePayPageAndComingBackOpensTheReport() throws Exception {
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        click(screen.findViewById(R.id.wechat_pay_rb));
        click(screen.findViewById(R.id.sure_btn));
        ActivityController<WechatPayWebViewActivity> web = Robolectric.buildActivity(WechatPayWebViewActivity.class,
                next(WechatPayWebViewActivity.class)).setup();
        String page = visitPayPage(web.get());

        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) web.get().findViewById(R.id.webview)).getView();
        assertTrue(client(web.get()).shouldOverrideUrlLoading(view, link(page, "app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("weixin://wap/pay?"));
        web.pause().resume(); // back from WeChat
        next(ViewReportWebViewActivity.class);
        assertEquals("1", stored("W2001").get("status").getAsString());
    }
}
