/*
 * Supplies guide pages to a ViewPager, with one full ImageView for each drawable resource id in
 * the given array.
 */
package com.jallarel.wangxin.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导图 - ViewPager的Adapter
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private int[] imageResIds;

    public GuideViewPagerAdapter(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }


    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Creates the page view, adds it to the container and returns that same view as the page key.
     * That is why isViewFromObject can compare by identity and destroyItem can cast the key back
     * to a View to remove it.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView iv = new ImageView(container.getContext());
        iv.setImageResource(imageResIds[position]);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
