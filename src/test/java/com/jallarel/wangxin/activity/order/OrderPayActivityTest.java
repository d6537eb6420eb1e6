/*
 * Tests paying an unpaid order on the pay screen. `pay()` adds or loads the order and waits until
 * the pay button is enabled. The covered paths are: a chosen coupon lowering the price, balance
 * payment by pay password, refusals, the set-password prompt, and the Alipay and WeChat web flows.
 * `webPay()` drives a web flow up to its loaded pay page. `visit()` fetches that page, `link()`
 * pulls a link out of it, and `handedOn()` shows which app link the WebView hands off. Outcomes
 * are checked against the server's users, coupons and orders.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.CouponSelectActivity;
import com.jallarel.wangxin.activity.mine.setting.ModifyPayPswActivity;
import com.jallarel.wangxin.activity.pay.AliPayWebViewActivity;
import com.jallarel.wangxin.activity.pay.WechatPayWebViewActivity;
import com.jallarel.wangxin.adapter.mine.CouponAdapter;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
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
        // The pay button is enabled only once the order has loaded, so waiting on it means price
        // and status are on screen.
        waitUntil(() -> screen.findViewById(R.id.sure_btn).isEnabled());
        return screen;
    }

    private static String price(Activity screen) {
        return ((TextView) screen.findViewById(R.id.price_tv)).getText().toString();
    }

    /** Opens the balance dialog and types the pay password on its keyboard. */
    private static void payByBalance(OrderPayActivity screen, String password) {
        click(screen.findViewById(R.id.sure_btn));
        // The balance dialog is a fragment found by its tag, and its keyboard is typed one digit
        // per click.
        View dialog = screen.getSupportFragmentManager().findFragmentByTag("BalancePayDialogFragment").getView();
        for (char digit : password.toCharArray()) {
            click(key(dialog.findViewById(R.id.keyborad_view), String.valueOf(digit)));
        }
    }

    private static JsonObject user() {
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    private static String link(String page, String id) {
        // Captures the `href` of the element with the given id. The assertion fails the test if
        // the page has no such link.
        Matcher link = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(page);
        assertTrue(link.find());
        return link.group(1);
    }

    @Test
    public void aChosenCouponLowersThePriceAndTheBalancePaysTheRest() throws Exception {
        // Ten copies of all-products coupon C1001 push the list past one page. The first request
        // for page 2 is made to fail.
        for (int i = 10; i < 20; i++) { // older all-products coupons: a second page, which fails once
            issue("C1001", "C20" + i).addProperty("create_time", "2026.11." + i);
        }
        server.failNext("user/getCards?category_id=1&page=2");
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        // 19.90 is category 1's price, with no coupon chosen yet.
        assertEquals("¥19.90", price(screen));

        click(screen.findViewById(R.id.coupon_ll));
        Intent select = next(CouponSelectActivity.class);
        assertEquals("1", select.getStringExtra("category_id"));
        CouponSelectActivity coupons = (CouponSelectActivity) Launch.start(select);
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // the category's unused coupon and the all-products ones; page 1 replaces the adapter's list
        CouponAdapter adapter = (CouponAdapter) list.getAdapter();
        // Page 1 holds ten coupons. Scrolling to the end loads page 2 despite its first failure,
        // growing the list to twelve.
        waitUntil(() -> adapter.getData().size() == 10);
        list.scrollToPosition(10);
        waitUntil(() -> adapter.getData().size() == 12);
        List<CouponModel.CouponBean> shown = adapter.getData();
        list.scrollToPosition(0);
        waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("C1002", shown.get(0).getCard_no());
        assertEquals("C1001", shown.get(1).getCard_no());
        // Selects C1002, the category's own coupon, shown first.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bg_ll));
        click(coupons.findViewById(R.id.sure_btn));
        // The coupon screen and the pay screen are separate Robolectric activities, so the coupon
        // screen's result is delivered to the pay screen by hand.
        shadowOf(screen).receiveResult(select, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 19.90 less the coupon leaves 9.90, and paying by balance takes 200.00 to 190.10. The
        // server's second coupon is then marked used and the order status becomes "1".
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
        // The wrong password leaves balance and order status unchanged, and the pay screen stays
        // open.
        payByBalance(screen, "654321");
        waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("200.00", user().get("balance").getAsString());
        assertEquals("0", stored("W2001").get("status").getAsString());
        assertFalse(screen.isFinishing());

        OrderPayActivity closed = pay(unpaid("W2002", "1"));
        // Setting `expires` to 0 after the screen has loaded makes the order closed on the server
        // only when payment is attempted. The screen then toasts and finishes without charging the
        // balance.
        stored("W2002").addProperty("expires", 0);
        payByBalance(closed, "123456");
        waitUntil(closed::isFinishing);
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("200.00", user().get("balance").getAsString());
    }

    @Test
    public void withoutAPayPasswordTheBalanceOffersToSetOne() throws Exception {
        // The flag is changed before login, so the logged-in user has no pay password. The pay
        // button then asks to set one, and confirming opens the password screen.
        user().getAsJsonObject("info").addProperty("is_pay_password", "0");
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        click(screen.findViewById(R.id.sure_btn));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        next(ModifyPayPswActivity.class);
    }

    /** Logs in, pays a new order the web way chosen and answers its web screen once it has loaded its pay page. */
    private static <T extends Activity> ActivityController<T> webPay(int way, Class<T> type) throws Exception {
        login();
        OrderPayActivity screen = pay(unpaid("W2001", "1"));
        click(screen.findViewById(way));
        click(screen.findViewById(R.id.sure_btn));
        // Builds the web screen from the intent the pay screen started. It waits until its WebView
        // has been told a URL, which `visit()` needs.
        ActivityController<T> web = Robolectric.buildActivity(type, next(type)).setup();
        waitUntil(() -> shadowOf(view(web.get())).getLastLoadedUrl() != null);
        return web;
    }

    /** The app the page's link hands the payment on to (the link the WebView was asked to open). */
    private static String handedOn(Activity web, String page) {
        // The WebView client must claim the page's app link rather than load it. The link then
        // comes back as the data of the next started activity.
        assertTrue(shadowOf(view(web)).getWebViewClient().shouldOverrideUrlLoading(view(web), link(page, "app")));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    @Test
    public void alipayPaysOnThePayPageAndItsReturnOpensTheReport() throws Exception {
        Activity web = webPay(R.id.alipay_pay_rb, AliPayWebViewActivity.class).get();
        // Fetching the pay page alone marks the order paid on the server. The page's app link goes
        // to an `alipays:` URL.
        String page = visit(web);
        assertEquals("1", stored("W2001").get("status").getAsString());
        assertTrue(handedOn(web, page).startsWith("alipays:"));
        // Finishing a load of the page's return link is what opens the report screen.
        shadowOf(view(web)).getWebViewClient().onPageFinished(view(web), link(page, "return"));
        next(ViewReportWebViewActivity.class);
    }

    @Test
    public void wechatPaysOnThePayPageAndComingBackOpensTheReport() throws Exception {
        ActivityController<WechatPayWebViewActivity> web = webPay(R.id.wechat_pay_rb, WechatPayWebViewActivity.class);
        assertTrue(handedOn(web.get(), visit(web.get())).startsWith("weixin://wap/pay?"));
        // Pausing and resuming stands for leaving to WeChat and coming back. The resume opens the
        // report, and the order is paid by then.
        web.pause().resume(); // back from WeChat
        next(ViewReportWebViewActivity.class);
        assertEquals("1", stored("W2001").get("status").getAsString());
    }
}
