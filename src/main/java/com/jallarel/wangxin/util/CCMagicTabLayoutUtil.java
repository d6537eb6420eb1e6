/*
 * Keeps a row of tab text views, a sliding indicator view and a ViewPager in step. setUp tags each
 * tab with its index and a click handler, then posts a step that sizes the indicator to one tab's
 * share of the row's width once layout has run. Tab clicks move the pager. The pager's scroll
 * callbacks move the indicator's left margin, and its selection callbacks recolor the tabs, with
 * selectedIndex tracking which tab to reset. selectTab does the same recoloring from code and
 * needs setViewPager to have been called first, as it posts onto the ViewPager.
 */
package com.jallarel.wangxin.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jallarel.wangxin.R;

/**
 * 类描述：MagicTabLayout 用于处理magic indicator
 */
public class CCMagicTabLayoutUtil implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private int normalColor;
    private int selectedColor;

    private RelativeLayout indicatorContainer;
    private LinearLayout tabLayout;
    private View indicator;

    private ViewPager viewPager;
    /**
     * -1 means no tab is colored yet, so the first selection has nothing to reset.
     */
    private int selectedIndex = -1;
    private RelativeLayout.LayoutParams indicatorParams;
    /**
     * Stays 0 until the posted width step runs, so any scroll before then leaves the indicator at
     * margin 0.
     */
    private int itemWidth;

    /**
     * 外部调用方法
     */
    public void setUp(Context context, RelativeLayout relativeLayout, LinearLayout linearLayout, View view) {
        this.normalColor = context.getResources().getColor(R.color.text_gray);
        this.selectedColor = context.getResources().getColor(R.color.white);
        this.indicatorContainer = relativeLayout;
        this.tabLayout = linearLayout;
        this.indicator = view;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View item = tabLayout.getChildAt(i);
            // The tag holds the tab's index, which onClick reads back as the page to show.
            item.setTag(i);
            item.setOnClickListener(this);
        }
        // Posted so that updateIndicatorWidth reads measured sizes after layout rather than zeros.
        indicator.post(() -> updateIndicatorWidth());
    }

    private void updateIndicatorWidth() {
        // Every tab gets an equal share: a 1080 px row with 3 children gives a 360 px wide
        // indicator, as tall as its container.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(tabLayout.getMeasuredWidth() / tabLayout.getChildCount(), indicatorContainer.getMeasuredHeight());
        indicator.setLayoutParams(itemParams);
        itemWidth = indicator.getLayoutParams().width;
    }

    /**
     * 选中Tab
     */
    public void selectTab(int index) {
        // Every child of the tab row must be a TextView for these casts.
        if (selectedIndex != -1) {
            ((TextView) tabLayout.getChildAt(selectedIndex)).setTextColor(normalColor);
        }
        ((TextView) tabLayout.getChildAt(index)).setTextColor(selectedColor);
        selectedIndex = index;
        viewPager.post(() -> scrollToPage(index));
    }

    private void scrollToPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.post(() -> addPageListener(viewPager));
    }

    private void addPageListener(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            viewPager.setCurrentItem((int) v.getTag());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicatorParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
        // The left margin follows the pager, so the indicator slides smoothly between tabs:
        // position 1 with offset 0.5 and 360 px tabs gives (1 + 0.5) × 360 = 540 px.
        indicatorParams.setMargins((int) (position * itemWidth + positionOffset * itemWidth), 0, 0, 0);
        indicator.setLayoutParams(indicatorParams);
    }

    @Override
    public void onPageSelected(int position) {
        // This is the same recoloring as selectTab, so both swipes and clicks update the colors.
        if (selectedIndex != -1) {
            ((TextView) tabLayout.getChildAt(selectedIndex)).setTextColor(normalColor);
        }
        ((TextView) tabLayout.getChildAt(position)).setTextColor(selectedColor);
        this.selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
