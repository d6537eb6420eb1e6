/*
 * Builds the home screen from several parts: hot and recommended category lists, a swipeable
 * category card pager with radio-button page dots, an article list, a vertically scrolling
 * broadcast banner and a promo image. initViews creates empty adapters and listeners. loadData
 * turns on the refresh spinner and asks the presenter for the page and the broadcasts, and the
 * presenter's callbacks then fill the adapters and stop the spinner. The last page model is kept
 * in homePageModel so the banner and detect buttons can act on it later. Every category tap, from
 * any source, opens AddOrderActivity with the chosen CategoryBean's id, name, description and
 * tags, and scrolling fades the title in over the height of the background image.
 */
package com.jallarel.wangxin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.MoreCategoriesActivity;
import com.jallarel.wangxin.activity.webview.ShareWebViewActivity;
import com.jallarel.wangxin.adapter.CategoriesAdapter;
import com.jallarel.wangxin.adapter.homepage.AnnouncementAdapter;
import com.jallarel.wangxin.adapter.homepage.ArticleAdapter;
import com.jallarel.wangxin.adapter.homepage.SwiperCategorysPagerAdapter;
import com.jallarel.wangxin.presenter.HomePresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.base.widget.WrapContentHeightViewPager;
import com.jallarel.wangxin.base.widget.recyclerDivider.BottomDividerItemDecoration;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.test.ShadowTransformer;
import com.jallarel.wangxin.base.widget.verticalbannerview.VerticalBannerView;
import com.jallarel.wangxin.callback.FragmentCallback;
import com.jallarel.wangxin.model.home.ArticleBean;
import com.jallarel.wangxin.model.home.CategoryBean;
import com.jallarel.wangxin.model.home.HomePageBroadcastModel;
import com.jallarel.wangxin.model.home.HomePageModel;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.SwipeScaleUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.HomePageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab. Page data and broadcasts arrive from HomePresenter through the HomePageView
 * callbacks. The fragment also listens to scrolling for the title fade and to pull-to-refresh for
 * reloading.
 */
public class HomePageFragment extends BaseMvpFragment implements NestedScrollView.OnScrollChangeListener, SwipeRefreshLayout.OnRefreshListener, HomePageView {

    @BindView(R.id.recycler_view_1)
    RecyclerView recyclerViewHot;//热门分类
    @BindView(R.id.recycler_view_2)
    RecyclerView recyclerViewRecommend;//推荐分类
    @BindView(R.id.recycler_view_bottom)
    RecyclerView recyclerViewArticle;//文章列表

    @BindView(R.id.vertical_banner_view)
    VerticalBannerView verticalBannerView;

    @BindView(R.id.view_pager)
    WrapContentHeightViewPager swiperViewPager;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.detect_tv)
    TextView detectTv;
    @BindView(R.id.index_guide_rg)
    RadioGroup indexGuideRg;

    @BindView(R.id.image_riv)
    RoundImageView imageRiv;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.more_categories_tv)
    TextView moreCategoriesTv;
    @BindView(R.id.more_news_ll)
    LinearLayout moreNewsLl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The hot and recommended lists use two separate instances of the same adapter type, built
     * with the same false flag, so only their data and empty views differ.
     */
    private CategoriesAdapter hotAdapter;
    private CategoriesAdapter recommendAdapter;
    private SwiperCategorysPagerAdapter swiperAdapter;
    /**
     * Stays null until renderBroadcasts first receives a non-empty list, and that null is what
     * tells renderBroadcasts to create it and start the banner.
     */
    private AnnouncementAdapter broadcastAdapter;
    private ArticleAdapter articleAdapter;
    /**
     * Holds the binding made in onCreateView; unbinding it in onDestroyView sets every bound view
     * field back to null.
     */
    Unbinder unbinder;
    /**
     * Set only when the host activity implements FragmentCallback; otherwise it stays null and the
     * More news tap does nothing.
     */
    private FragmentCallback listener;


    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected factory so a subclass can supply its own presenter, but the
        // result must be a HomePresenter because onRefresh casts presenter to that type.
        return createHomePagePresenter();
    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentCallback) {
            listener = (FragmentCallback) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTitle.setText(getString(R.string.home_page));
        // The title starts fully transparent and onScrollChange raises its alpha; ivBack is made
        // INVISIBLE rather than GONE, so it keeps its layout space.
        tvTitle.setAlpha(0);
        ivBack.setVisibility(View.INVISIBLE);
        SwipeScaleUtil.bindScaleEffect(swipeRefreshLayout, bgIv);
        return view;
    }

    private void startScanAnimation() {
        // Turns the scan icon about its own centre (pivots at half its width and height), one full
        // turn every 2000 ms with no end, at constant speed because of the linear interpolator.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        scanIv.startAnimation(rotateAnimation);
    }

    private void initHotList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHot.setLayoutManager(manager);
        // With nested scrolling off, the list lays out all its rows inside the outer
        // NestedScrollView, so the whole page scrolls as one.
        recyclerViewHot.setNestedScrollingEnabled(false);
        //热门分类
        hotAdapter = new CategoriesAdapter(new ArrayList<CategoryBean>(), false);
        hotAdapter.bindToRecyclerView(recyclerViewHot);
        // The empty view takes its layout params from recyclerViewHot but is not attached; the
        // adapter shows it whenever its data is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view_simple, recyclerViewHot, false);
        hotAdapter.setEmptyView(view);
        hotAdapter.setOnItemClickListener((adapter, view1, position) -> onHotItemClick(adapter, view1, position));
    }


    private void onHotItemClick(BaseQuickAdapter adapter, View view, int position) {
        CategoryBean item = ((CategoriesAdapter) adapter).getItem(position);
        // BaseQuickAdapter.getItem returns null for a position outside its data, so a stale
        // position is reported to Bugly as a caught exception and nothing opens.
        if (item == null) {
            CrashReport.postCatchedException(new Throwable("item数据为空"));
            return;
        }
        AddOrderActivity.actionStart(getActivity(), item.getCategory_id(), item.getCategory_name(), item.getDescription(), item.getTags());
    }

    private void showHotCategories(List<CategoryBean> categories) {
        for (CategoryBean item : categories) {
            LogUtil.log(HomePageFragment.class.getSimpleName(), "HotData--->" + item.toString());
        }
        // setNewData replaces the adapter's whole list, so each refresh shows only the latest
        // categories.
        hotAdapter.setNewData(categories);
    }

    private void initRecommendList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewRecommend.setLayoutManager(manager);
        recyclerViewRecommend.setNestedScrollingEnabled(false);
        //推荐列表
        recommendAdapter = new CategoriesAdapter(new ArrayList<CategoryBean>(), false);
        recommendAdapter.bindToRecyclerView(recyclerViewRecommend);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view_simple, recyclerViewRecommend, false);
        // Unlike the hot and article lists, this empty view has its tip text set in code.
        TextView emptyAddTv = view.findViewById(R.id.tv_tips);
        emptyAddTv.setText("暂无数据");
        recommendAdapter.setEmptyView(view);
        recommendAdapter.setOnItemClickListener((adapter, view1, position) -> onRecommendItemClick(adapter, view1, position));
    }

    private void onRecommendItemClick(BaseQuickAdapter adapter, View view, int position) {
        CategoryBean item = ((CategoriesAdapter) adapter).getItem(position);
        if (item == null) {
            CrashReport.postCatchedException(new Throwable("item数据为空"));
            return;
        }
        AddOrderActivity.actionStart(getActivity(), item.getCategory_id(), item.getCategory_name(), item.getDescription(), item.getTags());
    }

    private void showRecommendCategories(List<CategoryBean> categories) {
        recommendAdapter.setNewData(categories);
    }

    private void initSwiperPager() {
        swiperAdapter = new SwiperCategorysPagerAdapter(getActivity(), new ArrayList<>());
        swiperViewPager.setAdapter(swiperAdapter);
        ShadowTransformer transformer = new ShadowTransformer(swiperViewPager, swiperAdapter);
        transformer.setEnlarged(true);
        swiperViewPager.setPageTransformer(false, transformer);
        // Keeps one page on each side of the current card alive, so neighbouring cards are already
        // built for the shadow transformer's enlarge effect.
        swiperViewPager.setOffscreenPageLimit(1);
        // At this point the group holds only the dots declared in the layout; the first is checked
        // so a dot is selected before any data arrives.
        if (indexGuideRg.getChildCount() > 0) {
            RadioButton first = (RadioButton) indexGuideRg.getChildAt(0);
            first.setChecked(true);
        }
        swiperViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The page position is used directly as a child index in the radio group, which
            // matches because showSwiperCategories inflates exactly one dot per category.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) indexGuideRg.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Card clicks go through openCategory, which applies the same null check as the list
        // clicks.
        swiperAdapter.setOnItemClickListener(item -> openCategory(item));
    }

    private void openCategory(CategoryBean item) {
        if (item == null) {
            CrashReport.postCatchedException(new Throwable("item数据为空"));
            return;
        }
        AddOrderActivity.actionStart(getActivity(), item.getCategory_id(), item.getCategory_name(), item.getDescription(), item.getTags());
    }

    private void showSwiperCategories(List<CategoryBean> categories) {
        swiperAdapter.updateCategories(categories);
        // Rebuilds the dots from scratch: old ones are removed, then card_index_guide is inflated
        // once per category and attached to the group. For example, 3 categories give 3 dots with
        // dot 0 checked.
        indexGuideRg.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < categories.size(); i++) {
            layoutInflater.inflate(R.layout.card_index_guide, indexGuideRg, true);
        }
        if (indexGuideRg.getChildCount() > 0) {
            RadioButton first = (RadioButton) indexGuideRg.getChildAt(0);
            first.setChecked(true);
        }
    }

    private void renderBroadcasts(List<HomePageBroadcastModel> items) {
        // The helped-people count comes from the first broadcast's order total; a null or empty
        // list shows "--" instead.
        countTv.setText(getString(R.string.helped_people_count, items != null && items.size() > 0 ? items.get(0).getOrderTotals() : "--"));
        // && binds tighter than ||, so this returns when items is null, or when there is no
        // adapter yet and the list is empty. If an adapter already exists, an empty list still
        // reaches setItems and replaces the old items.
        if (items == null || broadcastAdapter == null && items.isEmpty()) {
            return;
        } else if (broadcastAdapter == null) {
            // Only the first non-empty list creates the adapter and starts the banner; later lists
            // just swap items, so start is not called again.
            broadcastAdapter = new AnnouncementAdapter(items);
            verticalBannerView.setAdapter(broadcastAdapter);
            verticalBannerView.start();
        } else {
            broadcastAdapter.setItems(items);
        }
    }

    private void initArticleList() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewArticle.setLayoutManager(manager);
        recyclerViewArticle.setNestedScrollingEnabled(false);
        // Draws a bottom divider in bg_color under each article row.
        recyclerViewArticle.addItemDecoration(new BottomDividerItemDecoration(getActivity(), 2, getResources().getColor(R.color.bg_color)));
        //文章列表
        articleAdapter = new ArticleAdapter(new ArrayList<>());
        articleAdapter.bindToRecyclerView(recyclerViewArticle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view_simple, recyclerViewArticle, false);
        articleAdapter.setEmptyView(view);
        articleAdapter.setOnItemClickListener((adapter, view1, position) -> onArticleItemClick(adapter, view1, position));
    }

    private void onArticleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ArticleBean article = ((ArticleAdapter) adapter).getData().get(position);
        // An article without a URL is silently ignored, since there is no page to open.
        if (article == null || TextUtils.isEmpty(article.getUrl())) {
            return;
        }
        // Opens the web view titled news_details, passing the article's title and description,
        // with the article URL as the last argument.
        ShareWebViewActivity.actionStart(getActivity(), false, true, getString(R.string.news_details)
                , article.getTitle(), article.getDescription(), "", article.getUrl());
    }

    private void showArticles(List<ArticleBean> articles) {
        articleAdapter.setNewData(articles);
    }


    /**
     * The two loads are independent and each response stops the spinner itself, so the spinner
     * stops when the first of the two responses arrives.
     */
    @Override
    public void onRefresh() {
        ((HomePresenter) presenter).loadHomePage();
        ((HomePresenter) presenter).loadBroadcasts();
    }

    @Override
    protected void loadData() {
        // loadData turns the spinner on in code, then takes the same path as a pull gesture.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setOnRefreshListener(this);
        startScanAnimation();
        initHotList();
        initRecommendList();
        initSwiperPager();
        initArticleList();
        // The height is read in a posted runnable so it runs after layout, when the measured
        // height is known; until then bgHeight stays 0.
        bgIv.post(() -> measureBgHeight());
        scrollView.setOnScrollChangeListener(this);
    }

    /**
     * The scroll distance, in pixels, over which the title fades from transparent to opaque.
     */
    private int bgHeight;

    private void measureBgHeight() {
        bgHeight = bgIv.getMeasuredHeight();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, with bgHeight 400: scrollY 100 gives alpha 0.25, scrollY 400 gives 1.0, and
        // scrollY 600 is capped at 1.
        if (scrollY > bgHeight) {
            tvTitle.setAlpha(1);
        } else {
            float t = (float) scrollY / (float) bgHeight;
            tvTitle.setAlpha(t);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initClickListeners() {
        bindClick(imageRiv, arg -> onBannerClick(arg));
        bindClick(detectTv, arg -> onDetectClick(arg));
        bindClick(moreCategoriesTv, arg -> onMoreCategoriesClick(arg));
        bindClick(moreNewsLl, arg -> onMoreNewsClick(arg));
    }


    private void onBannerClick(Object arg) throws Exception {
        // Needs a loaded model whose banner has a jump URL; otherwise a toast asks the user to try
        // again. The banner image is passed along with the URL.
        if (homePageModel != null && homePageModel.getBanner() != null && !TextUtils.isEmpty(homePageModel.getBanner().getJump_url())) {
            ShareWebViewActivity.actionStart(getActivity(), false, true, "", "", homePageModel.getBanner().getImg(), "", homePageModel.getBanner().getJump_url());
        } else {
            ToastUtil.showToast(getActivity(), "数据获取中，请稍后再试");
        }
    }

    private void onDetectClick(Object arg) throws Exception {
        if (homePageModel == null) {
            ToastUtil.showToast(getActivity(), "数据获取中，请稍后再试");
            return;
        }
        //点击检测等于点击某一个category
        List<CategoryBean> itemList = homePageModel.getHotCategorys();
        if (itemList == null || itemList.size() == 0)
            itemList = homePageModel.getRecommendCategorys();
        if (itemList == null || itemList.size() == 0)
            itemList = homePageModel.getSwiperCategorys();

        if (itemList == null || itemList.size() == 0) {
            ToastUtil.showToast(getActivity(), "暂无数据");
            return;
        }
        CategoryBean item = itemList.get(0);
        AddOrderActivity.actionStart(getActivity(), item.getCategory_id(), item.getCategory_name(), item.getDescription(), item.getTags());
    }

    private void onMoreCategoriesClick(Object arg) throws Exception {
        MoreCategoriesActivity.actionStart(getActivity());
    }

    private void onMoreNewsClick(Object arg) throws Exception {
        // Option 1 is passed to the host activity, which decides what it means.
        if (listener != null)
            listener.fragmentOptions(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field. The view callbacks check swipeRefreshLayout for
        // null for that reason, as a response can still arrive afterwards.
        unbinder.unbind();
    }


    protected HomePresenter createHomePagePresenter() {
        return new HomePresenter();
    }

    @Override
    public void hideLoadingView() {

    }

    /**
     * Stays null until the first showHomePage call; the banner and detect handlers check for that.
     */
    private HomePageModel homePageModel;

    @Override
    public void showHomePage(HomePageModel model) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        // The model is stored before rendering, so the click handlers always act on the data that
        // is on screen.
        homePageModel = model;
        showHotCategories(model.getHotCategorys());
        showRecommendCategories(model.getRecommendCategorys());
        showSwiperCategories(model.getSwiperCategorys());
        showArticles(model.getArticle());
        // Glide is tied to the host activity, so the image load is skipped when the fragment is
        // detached or the model has no banner.
        if (isAdded() && getActivity() != null && model.getBanner() != null)
            Glide.with(getActivity()).load(model.getBanner().getImg()).into(imageRiv);
    }


    @Override
    public void showBroadcasts(List<HomePageBroadcastModel> broadcasts) {
        if (swipeRefreshLayout == null)
            return;
        swipeRefreshLayout.setRefreshing(false);
        renderBroadcasts(broadcasts);
    }

    @Override
    public void onTokenInvalidate() {
        // Failure callbacks only stop the spinner; whatever data is already shown stays on screen.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkConnectFailed() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void handleIntent(Intent intent) {

    }
}
