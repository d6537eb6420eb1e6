/*
 * Supplies the adapter library's LoadMoreView with the footer layout and the ids of its loading,
 * load-failed and load-ended child views, which the base class shows or hides by load state.
 */
package com.jallarel.wangxin.base.widget.animation;

import com.jallarel.wangxin.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 加载更多尾部
 */
public class LoadMoreFooter extends LoadMoreView {
    @Override
    public int getLayoutId(){
        return R.layout.recycler_load_layout;
    }

    @Override
    protected int getLoadingViewId(){
        return R.id.load_more_loading_view;
    }


    @Override
    protected int getLoadFailViewId(){
        return R.id.load_more_fail_view;
    }

    @Override
    protected int getLoadEndViewId(){
        return R.id.load_more_end_view;
    }
}
