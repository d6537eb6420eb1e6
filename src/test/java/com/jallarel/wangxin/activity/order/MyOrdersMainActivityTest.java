/*
 * Tests the my-orders screen through its tabbed `OrderFragment` lists. It covers tapping a row,
 * cancelling, the per-row buttons, deleting on long press, and paging with a failed page that is
 * retried. `allOrders()` logs in, opens the screen and waits until the data has loaded. `row()`
 * scrolls a position into view so its view holder exists, and `stored()`/`addCopy()` read and grow
 * the server's order list.
 */
package com.jallarel.wangxin.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.OrdersAdapter;
import com.jallarel.wangxin.fragment.mine.OrderFragment;
import com.jallarel.wangxin.model.order.OrdersBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyOrdersMainActivityTest extends OrderTestCase {

    /** The list of a tab ("0" all, "1" unpaid, "2" completed, "3" closed) on the screen the mine tab opens. */
    private static RecyclerView list(MyOrdersMainActivity screen, String tab) {
        // Finds the tab by the `listType` argument its fragment was created with. Failing with
        // `AssertionError` makes a missing tab a test failure rather than a null pointer later.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment && tab.equals(fragment.getArguments().getString("listType"))) {
                return fragment.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static List<OrdersBean> rows(RecyclerView list) {
        return ((OrdersAdapter) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only for positions laid out. Scrolling and then idling the main looper
        // lays the row out, so the lookup below does not return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in and opens my orders once its first tab shows the given number of rows. */
    private static RecyclerView allOrders(int rows) throws Exception {
        login();
        MyOrdersMainActivity screen = Robolectric.buildActivity(MyOrdersMainActivity.class).setup().get();
        RecyclerView all = list(screen, "0");
        // Also waits for the unpaid tab to show its one seeded unpaid order. That way both lists
        // have loaded before any test touches them.
        waitUntil(() -> rows(all).size() == rows && rows(list(screen, "1")).size() == 1);
        return all;
    }

    /**
     * Clones a stored order under a new number and report status and appends it to the server's
     * orders. Rows added this way show up when the screen next loads.
     */
    private static void addCopy(String orderNo, String newNo, String reportStatus) {
        JsonObject copy = stored(orderNo).deepCopy();
        copy.addProperty("order_no", newNo);
        copy.addProperty("report_status", reportStatus);
        server.state().getAsJsonArray("orders").add(copy);
    }

    @Test
    public void theTabsListTheirOrdersATapOpensOneAndCancelRemovesItsRow() throws Exception {
        RecyclerView all = allOrders(3);
        // The seeded unpaid order W1003 is first in the all tab.
        assertEquals("W1003", rows(all).get(0).getOrder_no());
        click(row(all, 0));
        assertEquals("W1003", ((OrdersBean) next(VerifyOrderActivity.class).getParcelableExtra("ordersBean")).getOrder_no());

        // On the unpaid row the left button cancels. The row leaves the list, and the server's
        // copy gets status "2".
        click(row(all, 0).findViewById(R.id.left_btn));
        waitUntil(() -> rows(all).size() == 2);
        assertEquals("2", stored("W1003").get("status").getAsString());
    }

    @Test
    public void theRowButtonsViewTheReportUnlessItFailedOrOrderAgain() throws Exception {
        // W1004 copies paid order W1001 but with report status "-1". It appears first in the list.
        addCopy("W1001", "W1004", "-1");
        RecyclerView all = allOrders(4);
        // For the failed report the right button only toasts, and no screen is started.
        click(row(all, 0).findViewById(R.id.right_btn));
        assertEquals("报告获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Row 3 is paid W1001, whose right button opens its report. Row 2 is closed W1002, whose
        // right button orders again in category "5".
        click(row(all, 3).findViewById(R.id.right_btn));
        assertEquals("W1001", ((OrdersBean) next(ViewReportWebViewActivity.class).getParcelableExtra("OrdersBean")).getOrder_no());
        click(row(all, 2).findViewById(R.id.right_btn));
        Intent again = next(AddOrderActivity.class);
        assertEquals("5", again.getStringExtra("category_id"));
    }

    @Test
    public void aLongPressDeletesTheOrderAfterAsking() throws Exception {
        RecyclerView all = allOrders(3);
        View row = row(all, 1);
        // A long press shows the row's delete overlay. Confirming the dialog, which names the
        // order, removes the order from both the list and the server.
        row.performLongClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_rl).getVisibility());

        click(row.findViewById(R.id.delete_tv));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("W1002"));
        click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        waitUntil(() -> rows(all).size() == 2);
        assertNull(stored("W1002"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUpToTheLastAndRecycledRowsShowTheirOwnButtons() throws Exception {
        // Adds 11 copies to the 3 seeded orders, 14 in all, so the first page shows 10 rows and
        // the second brings the last 4.
        for (int i = 10; i < 21; i++) {
            addCopy("W1002", "W30" + i, "");
        }
        RecyclerView all = allOrders(10);
        server.failNext("report/orders?status=0&page=2"); // the next page fails once, and its footer asks again
        // Position 10 is the load-more footer after the 10 loaded rows. Scrolling to it requests
        // page 2, which fails once and shows the footer's retry view.
        all.scrollToPosition(10);
        waitUntil(() -> row(all, 10).findViewById(R.id.load_more_fail_view).getVisibility() == View.VISIBLE);
        // Tapping the failed footer requests page 2 again. This time it succeeds, so the list
        // reaches 14 rows with W1001 last, at index 13.
        row(all, 10).performClick();
        waitUntil(() -> rows(all).size() == 14);
        assertEquals("W1001", rows(all).get(13).getOrder_no());
        // Back to the top, a closed row shows its note; down again, W1003 (unpaid) is bound to a row
        // that showed a closed order, and its left button cancels.
        assertEquals("超时未支付", ((TextView) row(all, 0).findViewById(R.id.left_btn)).getText().toString());
        // Rows 0 and 11 may share a recycled view. Each still shows the text of its own order's
        // status.
        assertEquals("取消订单", ((TextView) row(all, 11).findViewById(R.id.left_btn)).getText().toString());
    }
}
