/*
 * Connects HomePageFragment's @BindView fields to the views of its inflated layout. The
 * constructor looks up each id in source and assigns the view to the matching field, and unbind
 * sets the same eighteen fields back to null. Each instance can be unbound only once.
 */
package com.jallarel.wangxin.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.base.widget.WrapContentHeightViewPager;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.verticalbannerview.VerticalBannerView;

public class HomePageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks the bindings as cleared.
     */
    private HomePageFragment target;

    @UiThread
    public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing from source or the
        // view has a different type. A layout mismatch therefore shows up at bind time rather than
        // as a null field later.
        target.recyclerViewHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_1, "field 'recyclerViewHot'", RecyclerView.class);
        target.recyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recycler_view_2, "field 'recyclerViewRecommend'", RecyclerView.class);
        target.recyclerViewArticle = Utils.findRequiredViewAsType(source, R.id.recycler_view_bottom, "field 'recyclerViewArticle'", RecyclerView.class);
        target.verticalBannerView = Utils.findRequiredViewAsType(source, R.id.vertical_banner_view, "field 'verticalBannerView'", VerticalBannerView.class);
        target.swiperViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'swiperViewPager'", WrapContentHeightViewPager.class);
        target.scanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIv'", ImageView.class);
        target.detectTv = Utils.findRequiredViewAsType(source, R.id.detect_tv, "field 'detectTv'", TextView.class);
        target.indexGuideRg = Utils.findRequiredViewAsType(source, R.id.index_guide_rg, "field 'indexGuideRg'", RadioGroup.class);
        target.imageRiv = Utils.findRequiredViewAsType(source, R.id.image_riv, "field 'imageRiv'", RoundImageView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", CCMagicSwipeRefreshLayout.class);
        target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
        target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
        target.moreCategoriesTv = Utils.findRequiredViewAsType(source, R.id.more_categories_tv, "field 'moreCategoriesTv'", TextView.class);
        target.moreNewsLl = Utils.findRequiredViewAsType(source, R.id.more_news_ll, "field 'moreNewsLl'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomePageFragment target = this.target;
        // A second unbind throws. target is cleared before the fields are reset, so the binding no
        // longer refers to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is reset here, so the fragment no longer references
        // views from the destroyed hierarchy.
        target.recyclerViewHot = null;
        target.recyclerViewRecommend = null;
        target.recyclerViewArticle = null;
        target.verticalBannerView = null;
        target.swiperViewPager = null;
        target.scanIv = null;
        target.detectTv = null;
        target.indexGuideRg = null;
        target.imageRiv = null;
        target.countTv = null;
        target.swipeRefreshLayout = null;
        target.bgIv = null;
        target.topRl = null;
        target.scrollView = null;
        target.moreCategoriesTv = null;
        target.moreNewsLl = null;
        target.tvTitle = null;
        target.ivBack = null;
    }
}
