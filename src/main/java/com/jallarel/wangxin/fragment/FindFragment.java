/*
 * Hosts two article lists, "new" and "hot", in a ViewPager under a pair of text tabs with a
 * sliding indicator bar. Tab clicks set the pager's page. Pager callbacks move the indicator
 * during a scroll and, on selection, restyle the tabs and report page start and end to TCAgent.
 * currentPosition remembers the last selected page, so the first selection reports only a start.
 * The indicator's layout params are cached in a field and rewritten by both the initial sizing and
 * each scroll update.
 */
package com.jallarel.wangxin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.UniFragmentPagerAdapter;
import com.jallarel.wangxin.base.BaseLazyLoadFragment;
import com.jallarel.wangxin.fragment.find.ArticleFragment;
import com.jallarel.wangxin.util.LogUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseLazyLoadFragment implements ViewPager.OnPageChangeListener {


    @BindView(R.id.new_tv)
    TextView newTv;
    @BindView(R.id.hot_tv)
    TextView hotTv;
    @BindView(R.id.tabs_ll)
    LinearLayout tabsLl;
    @BindView(R.id.indicator_view)
    View indicatorView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The indicator must sit in a FrameLayout, since both updateIndicator and onPageScrolled cast
     * its params to that type.
     */
    FrameLayout.LayoutParams indicatorParams;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    /**
     * -1 means no page has been selected yet.
     */
    private int currentPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {

        // Posted so it runs after layout, when the measured widths and getLeft values are known;
        // run directly, they would still be 0.
        indicatorView.post(() -> {
            updateIndicator();
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ArticleFragment.newInstance("new"));
        fragments.add(ArticleFragment.newInstance("hot"));
        // A limit equal to the page count keeps both article pages alive instead of recreating
        // them on a swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        UniFragmentPagerAdapter adapter = new UniFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void updateIndicator() {
        indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        // The indicator takes the first tab's width and starts at the tab row's left edge, under
        // the first tab.
        indicatorParams.width = newTv.getMeasuredWidth();
        indicatorParams.leftMargin = tabsLl.getLeft();
        LogUtil.info("FindFragment","tabsLl.getLeft()-->" +tabsLl.getLeft());
        LogUtil.info("FindFragment","indicatorParams.leftMargin-->" +indicatorParams.leftMargin);
        indicatorView.setLayoutParams(indicatorParams);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicatorParams = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        // Per page of scroll, the margin moves by one indicator width plus the gap between the
        // tabs. For example, row left 40, indicator width 100, gap hotTv.left minus newTv.right of
        // 20, position 0 and offset 0.5 give 40 + 50 + 10 = 100.
        indicatorParams.leftMargin = (int)(tabsLl.getLeft()
                + (position + positionOffset) * indicatorView.getMeasuredWidth() +
                (position + positionOffset)* (hotTv.getLeft() - newTv.getRight()));
        indicatorView.setLayoutParams(indicatorParams);
    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                newTv.setTextColor(getResources().getColor(R.color.white));
                // The selected tab gets white at 18sp and the other tab gets white_70 at 17sp, so
                // the chosen tab stands out.
                newTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                hotTv.setTextColor(getResources().getColor(R.color.white_70));
                hotTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                TCAgent.onPageStart(MyApplication.getContext(), "主页面-发现-最新");
                // onPageEnd for the other page runs only when an earlier selection exists, so the
                // first selection does not end a page that never started.
                if(currentPosition != -1){
                    TCAgent.onPageEnd(MyApplication.getContext(), "主页面-发现-热门");
                }
                break;
            case 1:
                hotTv.setTextColor(getResources().getColor(R.color.white));
                hotTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                newTv.setTextColor(getResources().getColor(R.color.white_70));
                newTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
                TCAgent.onPageStart(MyApplication.getContext(), "主页面-发现-热门");
                if(currentPosition != -1){
                    TCAgent.onPageEnd(MyApplication.getContext(), "主页面-发现-最新");
                }
                break;
        }
        // Stored after the reporting, so the next selection knows that one came before it.
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching stops the pager from calling back into this fragment once its view is gone.
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @OnClick({R.id.new_tv, R.id.hot_tv})
    public void onViewClicked(View view) {
        // The tab ids map to pager indexes 0 and 1, the order in which initViews added the
        // fragments; a page change then reaches onPageSelected.
        switch (view.getId()) {
            case R.id.new_tv:
                viewPager.setCurrentItem(0);
                break;
            case R.id.hot_tv:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
