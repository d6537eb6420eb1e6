/*
 * Tests for the coupon pop-up dialog. popUp() checks that an intent targets the dialog with the
 * expected card and runs it through setup(), which creates, starts and resumes the activity; use()
 * taps a row's use button and returns the screen this starts. One test covers the pop-up at login
 * listing every new coupon plus the pushed one, marking them seen and opening a product. The other
 * covers a second push reloading a dialog that is already open.
 */
package com.jallarel.wangxin.dialog.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jallarel.wangxin.LoggedInTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.stub.Launch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CouponDialogActivityTest extends LoggedInTestCase {

    private static ActivityController<CouponDialogActivity> popUp(Intent intent, String cardNo) {
        assertEquals(CouponDialogActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(cardNo, intent.getStringExtra("card_no"));
        return Robolectric.buildActivity(CouponDialogActivity.class, intent).setup();
    }

    private static String shownNumber(CouponDialogActivity dialog) {
        return ((TextView) dialog.findViewById(R.id.coupons_number_tv)).getText().toString();
    }

    private static Intent use(RecyclerView list, int position) {
        clearStarted();
        row(list, position).findViewById(R.id.immediate_use_tv).performClick();
        return started();
    }

    @Test
    public void newCouponsPopUpOnTheMainScreenAndUseOpensTheirProduct() throws Exception {
        // C1001 is flagged new and C1002 arrives as the pushed card, so the list is expected to
        // hold 2 coupons.
        coupon("C1001").addProperty("new", true);
        Launch.start(login().putExtra("cardNo", "C1002"));
        ActivityController<CouponDialogActivity> controller = popUp(Launch.waitForNextScreen(5000), "C1002");
        CouponDialogActivity dialog = controller.get();
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        waitForItems(list, 2);
        assertEquals("您有2张优惠券", shownNumber(dialog));
        assertEquals(Arrays.asList("全场通用券", "适用于所有产品", "2026.12.01-2099.12.31", "立即使用"), texts(row(list, 0)));
        // Once shown, both coupons are no longer new on the server.
        assertFalse(coupon("C1001").get("new").getAsBoolean());
        assertFalse(coupon("C1002").get("new").getAsBoolean());

        // The coupon for all products opens the category list with the coupon itself; the second
        // row opens the order form for category 1 directly.
        Intent categories = use(list, 0);
        assertEquals(MoreCategoriesActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals("C1001", ((CouponModel.CouponBean) categories.getParcelableExtra("couponBean")).getCard_no());
        Intent form = use(list, 1);
        assertEquals(AddOrderActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("1", form.getStringExtra("category_id"));
        // Pausing the controller as the next screen would do must leave the dialog finishing.
        controller.pause(); // the next screen comes up
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withNoNewCouponsThePushedOneShowsAndAnotherPushLoadsAgain() throws Exception {
        // With no coupon flagged new, only the pushed C1001 is listed.
        coupon("C1002").addProperty("new", false);
        loggedInMain();
        clearStarted();
        openNotification(couponPush("C1001"));
        ActivityController<CouponDialogActivity> controller = popUp(started(), "C1001");
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        waitForItems(list, 1);
        assertEquals("全场通用券", texts(row(list, 0)).get(0));

        // A second push while the dialog is open reloads its list to 2 rows and updates the count
        // text, and assertNull(started()) confirms that no new screen was started.
        issue("C1002", "C2001").addProperty("new", true);
        clearStarted();
        openNotification(couponPush("C2001"));
        waitForItems(list, 2);
        assertEquals("信用报告专享券", texts(row(list, 1)).get(0));
        assertEquals("您有2张优惠券", shownNumber(controller.get()));
        assertNull(started());
        controller.pause();
    }
}
