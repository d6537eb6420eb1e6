/*
 * Shows the user's orders as four swipeable tabs, each backed by an OrderFragment built with a
 * status argument from "0" to "3". initViews wires the tab strip to the ViewPager, fills the
 * pager, and registers the activity as its page listener. getPageNameAt supplies the tab names.
 * When a screen started from here returns RESULT_OK, every tab's fragment is told to refresh.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.UniFragmentPagerAdapter;
import com.jallarel.wangxin.base.BaseTabActivity;
import com.jallarel.wangxin.fragment.mine.OrderFragment;
import com.jallarel.wangxin.util.CCMagicTabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersMainActivity extends BaseTabActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.tabs_ll)
    LinearLayout tabsLl;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Both overloads start the same screen with no extras; the Context one, used from outside an
     * activity (the push receiver), in a new task.
     */
    public static void actionStart(Activity context) {
        context.startActivity(new Intent(context, MyOrdersMainActivity.class));
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MyOrdersMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_orders;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.my_order));

        // Sets up the tab strip first, then binds it to the pager and selects tab 0 before the
        // pager has an adapter.
        CCMagicTabLayoutUtil ccMagicTabLayoutUtil = new CCMagicTabLayoutUtil();
        ccMagicTabLayoutUtil.setUp(this, rootLayout, tabsLl, indicatorView);
        ccMagicTabLayoutUtil.setViewPager(viewPager);
        ccMagicTabLayoutUtil.selectTab(0);
        // The tab order here must match the names in getPageNameAt. Position 0 gets "0" and the
        // "全部" label, and so on up to 3.
        fragments.add(OrderFragment.newInstance("0"));
        fragments.add(OrderFragment.newInstance("1"));
        fragments.add(OrderFragment.newInstance("2"));
        fragments.add(OrderFragment.newInstance("3"));
        UniFragmentPagerAdapter adapter = new UniFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // The limit equals the fragment count of 4, so no tab's fragment is destroyed while the
        // user swipes between tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }


    @Override
    protected String getPageNameAt(int position) {
        // Any position other than 0, 1 or 2 gets the "已关闭" label. For example, 3 maps to
        // "我的订单-已关闭".
        return "我的订单-" + (position == 0 ? "全部" : position == 1 ? "待支付" : position == 2 ? "已完成" : "已关闭");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK != resultCode) return;
        // Posting runs the refresh from the pager's message queue after the result callback
        // returns, not inside it.
        viewPager.post(this::refreshFragments);
    }

    /**
     * Refreshes all four tabs, not just the visible one, because the returned action may have
     * changed an order's status and moved it to another tab.
     */
    private void refreshFragments() {
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof OrderFragment) {
                    ((OrderFragment) fragment).refresh();
                }
            }
        }
    }
}
