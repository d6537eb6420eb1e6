/*
 * Reports each ViewPager tab to TCAgent as its own page. It turns off BaseActivity's report for
 * the whole activity, sends start and end for the tab at currentPosition on resume and pause, and
 * on a page change ends the old tab and starts the new one.
 */
package com.jallarel.wangxin.base;

import android.support.v4.view.ViewPager;

import com.jallarel.wangxin.MyApplication;
import com.tendcloud.tenddata.TCAgent;

public abstract class BaseTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    protected int currentPosition = 0;

    @Override
    public void onPageSelected(int position) {
        // Selecting the current tab again sends nothing; moving from 0 to 2 ends page 0's name and
        // starts page 2's, then records 2.
        if (currentPosition != position) {
            TCAgent.onPageEnd(MyApplication.getContext(), getPageNameAt(currentPosition));
            TCAgent.onPageStart(MyApplication.getContext(), getPageNameAt(position));
        }
        currentPosition = position;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    protected abstract String getPageNameAt(int position);

    @Override
    public void onResume() {
        // Set before super.onResume, whose check reads this flag, so the base does not also report
        // the activity's own name.
        pageTrackingEnabled = false;
        super.onResume();
        TCAgent.onPageStart(MyApplication.getContext(), getPageNameAt(currentPosition));
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(MyApplication.getContext(), getPageNameAt(currentPosition));
    }

}
