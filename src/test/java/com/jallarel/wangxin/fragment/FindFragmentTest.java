/*
 * Tests for the Find tab's pager of article lists: page 0 holds new articles and page 1 holds hot
 * ones. page() finds a pager page by the tag FragmentPagerAdapter gives it. list() scrolls that
 * page's list to its last row, which makes the list ask for the next page. The tests cover paging
 * to the end through a failed request, the tab switch, opening an article, recovery after a failed
 * load, and taps after the pager rebuilds its pages.
 */
package com.jallarel.wangxin.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.TabTestCase;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.adapter.homepage.ArticleAdapter;
import com.jallarel.wangxin.fragment.find.ArticleFragment;
import com.jallarel.wangxin.model.home.ArticleBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FindFragmentTest extends TabTestCase {

    private static ArticleFragment page(FindFragment find, int page) {
        // FragmentPagerAdapter tags each page "android:switcher:" followed by the pager's view id
        // and the page position.
        return (ArticleFragment) find.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
    }

    /** The list of the Find tab's page (0 new, 1 hot), scrolled to its end as a reader does. */
    private static RecyclerView list(FindFragment find, int page) {
        RecyclerView list = page(find, page).getView().findViewById(R.id.recycler_view);
        // Each call scrolls to the current last row, so repeated polling through list() keeps
        // asking for more until no pages remain.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return list;
    }

    private static List<ArticleBean> articles(RecyclerView list) {
        return ((ArticleAdapter) list.getAdapter()).getData();
    }

    @Test
    public void findPagesLoadUntilTheLastPageAndATapOpensTheArticle() throws Exception {
        // Page 2 of the new list fails once, and the later scrolls must ask for it again before
        // all 7 articles arrive.
        server.failNext("article/getList?type=new&page=2"); // fails once, and scrolling asks for it again
        FindFragment find = (FindFragment) tab(startMain(), R.id.rb_find, "FindFragment");
        waitUntil(() -> articles(list(find, 0)).size() == 7);
        RecyclerView news = list(find, 0);
        // The end view showing while the loading view is gone means the list has stopped asking
        // for pages.
        waitUntil(() -> news.findViewById(R.id.load_more_end_view) != null
                && news.findViewById(R.id.load_more_end_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, news.findViewById(R.id.load_more_loading_view).getVisibility());
        assertEquals("年底申请房贷的准备", articles(news).get(0).getTitle());
        assertEquals("个人征信报告怎么看", articles(news).get(6).getTitle());

        find.getView().findViewById(R.id.hot_tv).performClick();
        // Tapping the hot tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) find.getView().findViewById(R.id.view_pager)).getCurrentItem());
        waitUntil(() -> articles(list(find, 1)).size() == 7);
        assertEquals("逾期记录多久能消除", articles(list(find, 1)).get(1).getTitle());

        news.scrollToPosition(0);
        waitUntil(() -> news.findViewHolderForAdapterPosition(0) != null);
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = started();
        assertEquals(ShareWebViewActivity.class.getName(), article.getComponent().getClassName());
        // A tapped article opens the share screen with its title, description and URL, under the
        // news details heading.
        assertEquals(find.getString(R.string.news_details), article.getStringExtra("title"));
        assertEquals("年底申请房贷的准备", article.getStringExtra("shareTitle"));
        assertEquals("提前半年养好征信", article.getStringExtra("description"));
        assertEquals(server.baseUrl() + "h5/article?id=7", article.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndAPullLoadsAgain() throws Exception {
        // With the articles removed, the server drops the connection for article requests.
        JsonElement articles = server.state().remove("articles"); // the stand-in fails: it drops the connection
        FindFragment find = (FindFragment) tab(startMain(), R.id.rb_find, "FindFragment");
        SwipeRefreshLayout spinner = page(find, 0).getView().findViewById(R.id.refresh_layout);
        // A failed load must show the error toast and also stop the refresh spinner.
        waitUntil(() -> "数据异常，请稍后重试或联系客服".equals(ShadowToast.getTextOfLatestToast()) && !spinner.isRefreshing());
        assertTrue(articles(list(find, 0)).isEmpty());

        server.state().add("articles", articles);
        // After the articles are restored, a pull to refresh loads them again.
        page(find, 0).onRefresh();
        waitUntil(() -> articles(list(find, 0)).size() >= 5);
    }

    @Test
    public void aPageStillAnswersTapsAfterThePagerRebuildsItsView() throws Exception {
        FindFragment find = (FindFragment) tab(startMain(), R.id.rb_find, "FindFragment");
        waitUntil(() -> articles(list(find, 0)).size() == 7);
        View before = list(find, 0);
        ViewPager pager = find.getView().findViewById(R.id.view_pager);
        // Setting the same adapter again makes the pager rebuild its pages, so the test waits for
        // a new list instance before tapping.
        pager.setAdapter(pager.getAdapter());
        waitUntil(() -> list(find, 0) != before && articles(list(find, 0)).size() >= 5);
        RecyclerView news = list(find, 0);
        news.scrollToPosition(0);
        waitUntil(() -> news.findViewHolderForAdapterPosition(0) != null);
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ShareWebViewActivity.class.getName(), started().getComponent().getClassName());
    }
}
