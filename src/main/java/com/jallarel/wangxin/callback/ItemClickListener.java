package com.jallarel.wangxin.callback;

import android.view.View;

/**
 * Item 点击事件的接口
 */
public interface ItemClickListener {

    /**
     * 点击监听
     *
     * @param view     view
     * @param position position
     */
    void onItemClick(View view, int position);
}
