/*
 * Tests the order review screen for unpaid, paid, closed and expiring orders, and for categories
 * that first run a Moxie task. `review()` starts the screen with the order as the app's API
 * returns it and waits for the price to show. Each test then checks what the main button does and
 * which screen it starts.
 */
package com.jallarel.wangxin.activity.order;

import android.content.Intent;
import android.widget.TextView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.moxie.client.manager.MoxieSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyOrderActivityTest extends OrderTestCase {

    /** The order's screen, as the order list opens it, once the order has loaded. */
    private static VerifyOrderActivity review(String orderNo) throws InterruptedException {
        VerifyOrderActivity screen = screen(VerifyOrderActivity.class, "ordersBean", order(orderNo)).get();
        // The price text is filled only after the order has loaded, so a non-empty price means the
        // screen is ready.
        waitUntil(() -> text(screen, R.id.price_tv).length() > 0);
        return screen;
    }

    private static String text(VerifyOrderActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnpaidOrderShowsItsDetailsAndCountdownAndGoesToPayment() throws Exception {
        login();
        // Category 6 costs 49.90, and the order has ten minutes left.
        VerifyOrderActivity screen = review(unpaid("W2001", "6"));
        assertEquals("49.90", text(screen, R.id.price_tv));
        assertTrue(text(screen, R.id.name_tv).contains("婚恋风险报告"));
        assertTrue(text(screen, R.id.phone_tv).contains(PHONE));
        // The countdown starts at ten minutes. It accepts 00:10:00 or any 00:09:5x second, since a
        // few seconds may pass before the check.
        waitUntil(() -> text(screen, R.id.count_down_time_tv).matches("00:(09:5\\d|10:00)"));

        click(screen.findViewById(R.id.sure_btn));
        OrdersBean paying = next(OrderPayActivity.class).getParcelableExtra("ordersBean");
        assertEquals("W2001", paying.getOrder_no());
    }

    @Test
    public void aPaidOrderViewsItsReportAndAClosedOneOrdersAgain() throws Exception {
        login();
        // W1001 is paid, so its button reads view report and opens the report.
        VerifyOrderActivity paid = review("W1001");
        assertEquals("查看报告", text(paid, R.id.sure_btn));
        click(paid.findViewById(R.id.sure_btn));
        next(ViewReportWebViewActivity.class);

        // W1002 is closed. Ordering again passes its category "5" and its name to the form.
        VerifyOrderActivity closed = review("W1002");
        assertEquals("订单已关闭", text(closed, R.id.status_des_tv));
        click(closed.findViewById(R.id.sure_btn));
        Intent again = next(AddOrderActivity.class);
        assertEquals("5", again.getStringExtra("category_id"));
        assertEquals("张三", again.getStringExtra("name"));
    }

    @Test
    public void theCountdownEndingClosesTheOrderAndItsButtonOrdersAgain() throws Exception {
        login();
        unpaid("W2001", "6");
        // The order expires 1.5 seconds after this point, so the countdown ends while the test
        // waits. The screen then shows closed, toasts, and turns its button into order again.
        stored("W2001").addProperty("expires", System.currentTimeMillis() + 1500);
        VerifyOrderActivity screen = review("W2001");
        waitUntil(() -> "订单已关闭".equals(text(screen, R.id.status_des_tv)));
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        assertEquals("重新下单", text(screen, R.id.sure_btn));
        click(screen.findViewById(R.id.sure_btn));
        assertEquals("6", next(AddOrderActivity.class).getStringExtra("category_id"));
    }

    @Test
    public void aMoxieOrderIsAuthorisedFirstAndItsReportOpens() throws Exception {
        login();
        VerifyOrderActivity screen = review(unpaid("W2002", "2"));
        // Sets the result the next Moxie task reports before the button starts it. The report then
        // opens for the order without a pay screen in between.
        MoxieSDK.reportNext(1, "任务采集成功");
        click(screen.findViewById(R.id.sure_btn));
        assertEquals("W2002", ((OrdersBean) next(ViewReportWebViewActivity.class).getParcelableExtra("OrdersBean")).getOrder_no());
    }

    @Test
    public void aMoxieTaskNotAuthorisedShowsTheFailure() throws Exception {
        login();
        VerifyOrderActivity screen = review(unpaid("W2003", "3"));
        // No result is set for category 3's task, so nothing is started and a failure toast is
        // shown.
        click(screen.findViewById(R.id.sure_btn));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("报告生成失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
