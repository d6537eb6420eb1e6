/*
 * Tests for the home tab. Once the main screen starts, the tab is expected to show the server's
 * categories, banners, articles, order count and broadcast ticker, and each tap is checked against
 * the screen and extra it opens. names() reads category names from a list's adapter, and
 * assertOpened() checks the last started screen and one string extra. Other tests cover an answer
 * that arrives after the view is gone, empty broadcasts followed by a refresh, and a view that has
 * been rebuilt.
 */
package com.jallarel.wangxin.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.TabTestCase;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.adapter.CategoriesAdapter;
import com.jallarel.wangxin.adapter.homepage.ArticleAdapter;
import com.jallarel.wangxin.model.home.CategoryBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomePageFragmentTest extends TabTestCase {

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CategoryBean category : ((CategoriesAdapter) list.getAdapter()).getData()) {
            names.add(category.getCategory_name());
        }
        return names;
    }

    private static void assertOpened(Class<?> screen, String extra, String value) {
        Intent next = started();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(extra));
    }

    @Test
    public void homePageShowsTheStandInsDataAndItsTapsOpenTheirScreens() throws Exception {
        MainActivity main = startMain();
        RecyclerView hot = main.findViewById(R.id.recycler_view_1);
        // Loading is done once the hot list has 3 items and the count text holds the server's
        // order total.
        waitUntil(() -> hot.getAdapter().getItemCount() == 3 && ((TextView) main.findViewById(R.id.count_tv)).getText().toString().contains("128406"));
        assertEquals("[个人信用报告, 运营商报告, 司法涉诉查询]", names(hot).toString());
        assertEquals("[银行流水报告, 信用卡账单报告, 婚恋风险报告]", names(main.findViewById(R.id.recycler_view_2)).toString());
        ViewPager swiper = main.findViewById(R.id.view_pager);
        // Three banners are expected, each with its own guide dot in the radio group.
        assertEquals(3, swiper.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.index_guide_rg)).getChildCount());
        RecyclerView articles = main.findViewById(R.id.recycler_view_bottom);
        assertEquals("年底申请房贷的准备", ((ArticleAdapter) articles.getAdapter()).getData().get(0).getTitle());
        ViewGroup ticker = main.findViewById(R.id.vertical_banner_view);
        // The second ticker child is checked, and it must show the masked number and the product
        // queried.
        assertEquals("139****5678 查询了个人信用报告", ((TextView) ticker.getChildAt(1).findViewById(R.id.des_tv)).getText().toString());

        // The second hot item opens the order form for category 2.
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertOpened(AddOrderActivity.class, "category_id", "2");
        // A banner card passes the category by name, not by id.
        swiper.findViewById(R.id.cardView).performClick();
        assertOpened(AddOrderActivity.class, "category_name", "个人信用报告");
        main.findViewById(R.id.detect_tv).performClick();
        assertOpened(AddOrderActivity.class, "category_id", "1");
        main.findViewById(R.id.more_categories_tv).performClick();
        // More categories passes no url extra, so the extra is expected to be null.
        assertOpened(MoreCategoriesActivity.class, "url", null);
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertOpened(ShareWebViewActivity.class, "url", server.baseUrl() + "h5/article?id=7");
        main.findViewById(R.id.image_riv).performClick();
        assertOpened(ShareWebViewActivity.class, "url", server.baseUrl() + "h5/invite");
        main.findViewById(R.id.more_news_ll).performClick();
        // More news switches the main screen to the Find tab.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("FindFragment").isVisible());
    }

    @Test
    public void answersArrivingAfterTheViewIsGoneAreDropped() throws Exception {
        MainActivity main = startMain();
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycler_view_1)).getAdapter().getItemCount() == 3);
        HomePageFragment home = (HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("HomePageFragment");
        // Detaching destroys the home view before onRefresh asks again, so its answer arrives with
        // no view to update.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        home.onRefresh();
        long end = System.currentTimeMillis() + 2000;
        // The wait ends at the first toast or after two seconds, and no toast may have been shown
        // by then.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBroadcastsShowDashesAndPullToRefreshLoadsAgain() throws Exception {
        // The broadcast list is emptied, so the count must show dashes while the categories still
        // load and no error toast is shown.
        JsonArray broadcasts = server.state().remove("broadcasts").getAsJsonArray();
        server.state().add("broadcasts", new JsonArray());
        MainActivity main = startMain();
        TextView count = main.findViewById(R.id.count_tv);
        waitUntil(() -> count.getText().toString().contains("--"));
        waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycler_view_1)).getAdapter().getItemCount() == 3);
        assertNull(ShadowToast.getTextOfLatestToast());

        server.state().add("broadcasts", broadcasts);
        // Restoring the broadcasts and raising the total to 128407 makes the refreshed count text
        // match exactly.
        server.state().addProperty("order_totals", "128407");
        ((HomePageFragment) main.getSupportFragmentManager().findFragmentByTag("HomePageFragment")).onRefresh();
        waitUntil(() -> count.getText().toString().equals("已帮助128407人查询信用报告"));
        ViewGroup ticker = main.findViewById(R.id.vertical_banner_view);
        assertEquals("139****5678 查询了个人信用报告", ((TextView) ticker.getChildAt(1).findViewById(R.id.des_tv)).getText().toString());
    }

    @Test
    public void aRebuiltHomePageViewStillOpensItsScreens() {
        MainActivity main = startMain();
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentByTag("HomePageFragment");
        // Detaching and then attaching the fragment rebuilds its view, and the new view's button
        // must still open the category list.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        home.getView().findViewById(R.id.more_categories_tv).performClick();
        assertOpened(MoreCategoriesActivity.class, "url", null);
    }
}
