/*
 * Opens the more-categories screen the way a coupon's "use" button does. It checks that the screen
 * lists the top and the other categories, and that tapping one opens the order form for that
 * category with the coupon still attached.
 */
package com.jallarel.wangxin.activity.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.MoreCategoriesAdapter;
import com.jallarel.wangxin.model.mine.CouponModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MoreCategoriesActivityTest extends OrderTestCase {

    @Test
    public void topAndOtherCategoriesListAndATapOpensTheOrderFormWithTheCoupon() throws Exception {
        login();
        // Takes the first coupon in the server's state, card C1001, and turns it into the
        // parcelable bean the screen expects.
        CouponModel.CouponBean coupon = new Gson().fromJson(server.state().getAsJsonArray("coupons").get(0), CouponModel.CouponBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreCategoriesActivity.class);
        intent.putExtra("couponBean", coupon); // as a coupon's "use" button opens it
        MoreCategoriesActivity screen = Robolectric.buildActivity(MoreCategoriesActivity.class, intent).setup().get();
        RecyclerView top = screen.findViewById(R.id.recycler_view_1);
        RecyclerView others = screen.findViewById(R.id.recycler_view_2);
        // The other categories arrive from the server after setup, so the test waits for their
        // three rows. The top list is asserted right after, without a wait of its own.
        waitUntil(() -> ((MoreCategoriesAdapter) others.getAdapter()).getData().size() == 3);
        assertEquals(3, ((MoreCategoriesAdapter) top.getAdapter()).getData().size());
        assertEquals("运营商报告", ((MoreCategoriesAdapter) top.getAdapter()).getItem(1).getCategory_name());

        // Position 1 of the top list is the operator report, category "2". The form is expected to
        // get that id and name along with the passed coupon.
        click(top.findViewHolderForAdapterPosition(1).itemView);
        Intent form = next(AddOrderActivity.class);
        assertEquals("2", form.getStringExtra("category_id"));
        assertEquals("运营商报告", form.getStringExtra("category_name"));
        assertEquals("C1001", ((CouponModel.CouponBean) form.getParcelableExtra("couponBean")).getCard_no());
    }
}
