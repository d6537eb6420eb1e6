/*
 * Backs a ViewPager with a list of Fragments passed in by the caller. Both the page count and each
 * page come straight from that list, so list order is page order.
 */
package com.jallarel.wangxin.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用的FragmentPagerAdapter
 */
public class UniFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public UniFragmentPagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
