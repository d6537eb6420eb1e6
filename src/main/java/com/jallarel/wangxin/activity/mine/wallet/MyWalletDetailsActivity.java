/*
 * Hosts two wallet detail pages in a ViewPager driven by a custom tab strip. Index 0 is the
 * commission detail fragment and index 1 is the withdrawal detail fragment. Callers choose the
 * starting page through the "pageIndex" extra, which initViews reads only after the adapter and
 * tab strip are set up. getPageNameAt gives the base class a name for each position.
 */
package com.jallarel.wangxin.activity.mine.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.UniFragmentPagerAdapter;
import com.jallarel.wangxin.base.BaseTabActivity;
import com.jallarel.wangxin.fragment.mine.wallet.WalletBokerageDetailFragment;
import com.jallarel.wangxin.fragment.mine.wallet.WalletWithdrawDepositDetailFragment;
import com.jallarel.wangxin.util.CCMagicTabLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包明细.
 */
public class MyWalletDetailsActivity extends BaseTabActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.tabs_ll)
    LinearLayout tabsLl;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * 跳转我的钱包明细
     *
     * @param context 上下文
     * @param index   显示第几个fragment
     */
    public static void actionStart(Context context, int index) {
        Intent intent = new Intent(context, MyWalletDetailsActivity.class);
        // initViews reads this key; if the extra is missing, the screen falls back to page 0.
        intent.putExtra("pageIndex", index);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet_details;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.my_wallet));
        tvRight.setVisibility(View.GONE);

        // The order of this list fixes the tab indices (0 for commission detail, 1 for withdrawal
        // detail). getPageNameAt and the pageIndex values that callers pass both rely on it.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(WalletBokerageDetailFragment.newInstance());
        fragmentList.add(WalletWithdrawDepositDetailFragment.newInstance());
        UniFragmentPagerAdapter adapter = new UniFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        CCMagicTabLayoutUtil ccMagicTabLayoutUtil = new CCMagicTabLayoutUtil();
        ccMagicTabLayoutUtil.setUp(this, rootLayout, tabsLl, indicatorView);
        ccMagicTabLayoutUtil.setViewPager(viewPager);
        // currentPosition is a base-class field. The index is not range-checked here, so callers
        // should pass 0 or 1.
        currentPosition = getIntent().getIntExtra("pageIndex", 0);
        ccMagicTabLayoutUtil.selectTab(currentPosition);
        // Passing this compiles because BaseTabActivity provides the page-change listener methods,
        // so page swipes are reported to it.
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getPageNameAt(int position) {
        // Position 0 gets 佣金明细 and any other position gets 提现明细; for example, position 1 yields
        // "我的钱包提现明细".
        return "我的钱包" + (position == 0 ? "佣金明细" : "提现明细");
    }
}
