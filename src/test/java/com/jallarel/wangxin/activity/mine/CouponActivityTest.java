/*
 * Robolectric tests of the coupon screen, opened from the Mine tab of a logged-in main screen. The
 * screen is a pager with three tabs, each a fragment with its own list. The tests check the texts
 * and stamps of the seeded coupons. They check which screen "use now" opens, and with which
 * extras. They also check that paging with a failed request still loads each coupon exactly once.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jallarel.wangxin.LoggedInTestCase;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.model.mine.CouponModel;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class CouponActivityTest extends LoggedInTestCase {

    /** The list of the tab at this position (unused, used, expired). */
    private static RecyclerView tab(Activity coupons, int position) {
        // Takes the fragment at this index in the fragment manager's list, so it relies on the
        // three fragments being added in tab order.
        return ((AppCompatActivity) coupons).getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.recycler_view);
    }

    /**
     * Card number of the coupon passed in the intent's "couponBean" extra.
     */
    private static String cardNo(Intent intent) {
        return ((CouponModel.CouponBean) intent.getParcelableExtra("couponBean")).getCard_no();
    }

    @Test
    public void unusedCouponsShowWhatTheyAreForAndUseNowOpensIt() throws Exception {
        Activity coupons = open(onMine(loggedInMain(), R.id.ll_coupon));
        RecyclerView unused = tab(coupons, 0);
        waitForItems(unused, 2);
        assertEquals(Arrays.asList("信用报告专享券", "仅可用于个人信用报告", "2026.12.10-2099.12.31", "立即使用"), texts(row(unused, 0)));
        assertEquals(Arrays.asList("全场通用券", "适用于所有产品", "2026.12.01-2099.12.31", "立即使用"), texts(row(unused, 1)));

        // Clears earlier started intents, so each started() call returns the screen opened by the
        // tap just before it.
        clearStarted();
        row(unused, 0).findViewById(R.id.immediate_use_tv).performClick();
        Intent form = started();
        assertEquals(AddOrderActivity.class.getName(), form.getComponent().getClassName());
        // The coupon limited to one product opens the order form directly, with that product's
        // category id 1 and the coupon itself.
        assertEquals("1", form.getStringExtra("category_id"));
        assertEquals("C1002", cardNo(form));
        row(unused, 1).findViewById(R.id.immediate_use_tv).performClick();
        // The general coupon has no single product, so it opens the category list instead, still
        // carrying the coupon.
        Intent categories = started();
        assertEquals(MoreCategoriesActivity.class.getName(), categories.getComponent().getClassName());
        assertEquals("C1001", cardNo(categories));
    }

    /** Shows the tab and checks its one coupon: its title, its stamp and no "use now". */
    private static void stamped(Activity coupons, int tabId, int position, String title, int stamp) throws Exception {
        coupons.findViewById(tabId).performClick();
        assertEquals(position, ((ViewPager) coupons.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = tab(coupons, position);
        waitForItems(list, 1);
        View row = row(list, 0);
        assertEquals(title, texts(row).get(0));
        assertFalse(row.findViewById(R.id.immediate_use_tv).isShown());
        assertEquals(stamp, shadowOf(((ImageView) row.findViewById(R.id.signet_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void usedAndExpiredCouponsShowTheirStamp() throws Exception {
        Activity coupons = open(onMine(loggedInMain(), R.id.ll_coupon));
        // Waits for the unused tab first, so its load has finished before the other tabs are
        // opened.
        waitForItems(tab(coupons, 0), 2);
        stamped(coupons, R.id.used_tv, 1, "运营商报告券", R.mipmap.ic_coupon_used);
        stamped(coupons, R.id.overdue_tv, 2, "信用报告体验券", R.mipmap.ic_coupon_overdue);
    }

    @Test
    public void moreCouponsLoadPageByPageToTheLast() throws Exception {
        // Issues twelve more unused coupons, C2010 to C2021, which with the two seeded ones makes
        // 14, more than the first page of ten.
        for (int i = 10; i < 22; i++) {
            issue("C1001", "C20" + i).addProperty("create_time", "2026.11." + i);
        }
        // The first request for page 2 fails; loadsToTheEnd has to scroll again so that page 2 is
        // asked for a second time.
        server.failNext("user/getCards?status=1&page=2"); // fails once, and scrolling asks for it again
        Activity coupons = open(onMine(loggedInMain(), R.id.ll_coupon));
        RecyclerView unused = tab(coupons, 0);
        waitForItems(unused, 10);
        loadsToTheEnd(unused, 14);
        // Collects the card numbers, so that 14 distinct numbers show that no page was added twice
        // and none was lost.
        HashSet<String> cardNos = new HashSet<>();
        for (Object coupon : items(unused)) {
            cardNos.add(((CouponModel.CouponBean) coupon).getCard_no());
        }
        assertEquals(14, cardNos.size());
    }
}
