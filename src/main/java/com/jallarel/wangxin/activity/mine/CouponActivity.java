/*
 * Shows coupons in three swipeable pages, one CouponFragment per status, with a row of tab labels
 * and a sliding indicator underneath. initViews builds the pages and posts initTabs, which runs
 * after layout so it can read measured widths, size the indicator and hook up tab clicks. Page
 * callbacks move the indicator while the user swipes and swap the selected label. Analytics page
 * start and end events are sent per tab, named by getPageNameAt, on resume, on pause and on each
 * page change.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.UniFragmentPagerAdapter;
import com.jallarel.wangxin.base.BaseTabActivity;
import com.jallarel.wangxin.fragment.mine.CouponFragment;
import com.jallarel.wangxin.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponActivity extends BaseTabActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.tabs_ll)
    LinearLayout tabsLl;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.unused_tv)
    TextView unusedTv;
    @BindView(R.id.used_tv)
    TextView usedTv;
    @BindView(R.id.overdue_tv)
    TextView overdueTv;

    /**
     * Shared by initTabs and onPageScrolled; both re-read it from the indicator before changing
     * it.
     */
    private LinearLayout.LayoutParams indicatorParams;
    /**
     * Width of one tab slot. It stays 0 until initTabs runs, so earlier scroll callbacks leave the
     * indicator at the first tab's left edge.
     */
    private int tabWidth = 0;

    /**
     * Index of the page whose label is selected and whose analytics page is open.
     */
    private int selectedIndex = 0;

    /**
     * tabViews and fragments are indexed by the same page number, so their add order must match.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, CouponActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {

        LogUtil.debug("CouponActivity", "initView");

        tabViews.add(unusedTv);
        tabViews.add(usedTv);
        tabViews.add(overdueTv);

        // Status values 1, 2 and 3 go to pages 0, 1 and 2, in the same order as the three labels.
        fragments.add(CouponFragment.newInstance(String.valueOf(1), true));
        fragments.add(CouponFragment.newInstance(String.valueOf(2), true));
        fragments.add(CouponFragment.newInstance(String.valueOf(3), true));

        UniFragmentPagerAdapter adapter = new UniFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 3 covers all three pages, so none is destroyed when the user moves between
        // them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // Posting defers initTabs until the layout has been measured; measured widths read earlier
        // would be 0.
        rootLayout.post(()->initTabs());


    }

    private void initTabs(){
        for (int i = 0; i < tabsLl.getChildCount(); i++) {
            View tabView = tabsLl.getChildAt(i);
            // The child index is stored as the tag that onClick reads back as the page to show,
            // which assumes the children of tabsLl are in page order.
            tabView.setTag(i);
            tabView.setOnClickListener(this);
        }

        indicatorParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        indicatorParams.width = tabViews.get(0).getMeasuredWidth();
        indicatorView.setLayoutParams(indicatorParams);

        // Example: a 900-pixel tab row with three children gives a tabWidth of 300.
        tabWidth = tabsLl.getMeasuredWidth() / tabsLl.getChildCount();

        viewPager.setCurrentItem(selectedIndex);
        // Marks the current page's label so one label is selected even if setCurrentItem caused no
        // page change.
        tabViews.get(viewPager.getCurrentItem()).setSelected(true);
    }

    @Override
    protected void initData() {
        pageTrackingEnabled = false;
        tvTitle.setText("优惠券");
    }

    @Override
    protected void initListeners() {
    }

    public void updateUnusedList() {
        CouponFragment fragment = (CouponFragment) fragments.get(0);
        fragment.reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(MyApplication.getContext(), getPageNameAt(selectedIndex));
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(MyApplication.getContext(), getPageNameAt(selectedIndex));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        indicatorParams = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
        // Example: with tabWidth 300, position 1 and offset 0.5, the margin is the first tab's
        // left plus 300 plus 150, halfway between the second and third slots.
        indicatorParams.leftMargin = (int) (tabViews.get(0).getLeft() + tabWidth * position + tabWidth * positionOffset);
        indicatorView.setLayoutParams(indicatorParams);
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);

        LogUtil.debug("CouponActivity", "onPageSelected i:  " + i);


        // Ends the old page's analytics and starts the new one only on a real change, so selecting
        // the same index again sends nothing.
        if (selectedIndex != i) {
            TCAgent.onPageEnd(MyApplication.getContext(), getPageNameAt(selectedIndex));
            TCAgent.onPageStart(MyApplication.getContext(), getPageNameAt(i));
        }

        // The bounds check guards only the deselect; the new index i is used directly.
        if (selectedIndex >= 0 && selectedIndex < tabViews.size()) {
            tabViews.get(selectedIndex).setSelected(false);
        }
        tabViews.get(i).setSelected(true);
        selectedIndex = i;
    }

    @Override
    protected String getPageNameAt(int pos) {
        // Positions 0 and 1 get their own labels; every other value, including 2, gets the third
        // label.
        return "优惠劵-" + (pos == 0 ? "未使用" : (pos == 1 ? "已使用" : "已过期"));
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            // The tag set in initTabs is an Integer, so the cast unboxes the page index.
            int index = (int) v.getTag();
            viewPager.setCurrentItem(index);
        }
    }
}
