/*
 * Shows service categories in two vertical lists, loads them through a CategoriesPresenter, and
 * opens the order form for the category the user taps. Loading starts when initData posts
 * startRefreshing, and each pull-to-refresh calls onRefresh again. The presenter answers through
 * the CategoryView callbacks, and each of them stops the refresh spinner. topCategories fills the
 * first list and normalCategories the second. A coupon carried by the launching intent is passed
 * on to the order form, and an OK result from that form closes this screen with RESULT_OK too.
 */
package com.jallarel.wangxin.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.MoreCategoriesAdapter;
import com.jallarel.wangxin.presenter.CategoriesPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFTFF;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.CategoryView;
import com.jallarel.wangxin.model.home.CategoryBean;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多查询
 */
public class MoreCategoriesActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, CategoryView, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.recycler_view_1)
    RecyclerView recyclerView1;
    @BindView(R.id.recycler_view_2)
    RecyclerView recyclerView2;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;

    private MoreCategoriesAdapter topAdapter;
    private MoreCategoriesAdapter normalAdapter;

    /**
     * Delegates to newPresenter, so the presenter field holds the CategoriesPresenter that
     * onRefresh casts back to. An override of newPresenter must still return a
     * CategoriesPresenter, or that cast throws ClassCastException.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MoreCategoriesActivity.class));
    }

    /**
     * The coupon is stored under the key "couponBean", the same key onItemClick reads. If the two
     * keys differ, getParcelable returns null and taps quietly take the path without a coupon.
     */
    public static void actionStart(Context context, CouponModel.CouponBean couponBean) {
        Intent intent = new Intent(context, MoreCategoriesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("couponBean", couponBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_categories;
    }

    protected CategoriesPresenter newPresenter() {
        return new CategoriesPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.more_query));
        swipeRefreshLayout.setOnRefreshListener(this);
        setupTopList();
        setupNormalList();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        super.initData();
        // View.post runs startRefreshing from the main thread's queue once the layout is attached,
        // instead of during initData.
        swipeRefreshLayout.post(this::startRefreshing);//进入刷新状态
    }

    /**
     * 开始刷新
     */
    private void startRefreshing() {
        // Shows the spinner, then requests data the same way a user pull does, so the first load
        // and later refreshes share one path.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 初始化 topRecyclerView
     */
    private void setupTopList() {
        // setupNormalList has the same setup. Both lists send taps to this activity, so
        // onItemClick serves both and tells them apart only through the adapter it is given.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView1.setLayoutManager(layoutManager);
        //设置分隔线
        recyclerView1.addItemDecoration(new DividerItemDecorationFTFF(this, 8, getResources().getColor(R.color.bg_gray)));
        // Starts with an empty list, so the empty view set below shows until the presenter
        // delivers data or when it delivers an empty list.
        topAdapter = new MoreCategoriesAdapter(new ArrayList<>());

        topAdapter.bindToRecyclerView(recyclerView1);
        //设置空view
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view_simple, recyclerView1, false);
        topAdapter.setEmptyView(emptyView);

        //设置item click监听
        topAdapter.setOnItemClickListener(MoreCategoriesActivity.this);
    }

    /**
     * 初始化 normalRecyclerView
     */
    private void setupNormalList() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(layoutManager);
        //设置分隔线
        recyclerView2.addItemDecoration(new DividerItemDecorationFTFF(this, 8, getResources().getColor(R.color.bg_gray)));
        normalAdapter = new MoreCategoriesAdapter(new ArrayList<>());

        normalAdapter.bindToRecyclerView(recyclerView2);
        //设置空view
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view_simple, recyclerView2, false);
        normalAdapter.setEmptyView(emptyView);

        //设置item click监听
        normalAdapter.setOnItemClickListener(MoreCategoriesActivity.this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The null case is reported to the crash reporting service as a caught exception, and the
        // tap is ignored.
        CategoryBean categoryBean = ((MoreCategoriesAdapter) adapter).getItem(position);
        if (categoryBean == null) {
            CrashReport.postCatchedException(new Throwable("item数据为空"));
            return;
        }

        // There are three outcomes. If the extras hold a coupon, the order form starts with
        // request code 111 and the coupon. If the extras are missing, or hold no coupon, the plain
        // overload starts without a request code. For example, a screen opened by
        // actionStart(context) has no extras and takes the final else branch.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            CouponModel.CouponBean couponBean = bundle.getParcelable("couponBean");
            LogUtil.log("more categories couponBean:-->" + (couponBean == null ? "couponBean is null" : couponBean.getCard_no()));
            if (couponBean != null) {
                AddOrderActivity.actionStart(this, 111, categoryBean.getCategory_id(), categoryBean.getCategory_name(), categoryBean.getDescription(), categoryBean.getTags(), couponBean);
            } else {
                AddOrderActivity.actionStart(this, categoryBean.getCategory_id(), categoryBean.getCategory_name(), categoryBean.getDescription(), categoryBean.getTags());
            }
        } else {
            AddOrderActivity.actionStart(this, categoryBean.getCategory_id(), categoryBean.getCategory_name(), categoryBean.getDescription(), categoryBean.getTags());
        }
    }

    @Override
    public void onRefresh() {
        //loadData
        ((CategoriesPresenter) presenter).loadCategories();
    }

    @Override
    public void topCategories(List<CategoryBean> list) {
        // The spinner stops when either list arrives, even if the other list is still pending.
        swipeRefreshLayout.setRefreshing(false);
        topAdapter.setNewData(list);
    }

    @Override
    public void normalCategories(List<CategoryBean> list) {
        swipeRefreshLayout.setRefreshing(false);
        normalAdapter.setNewData(list);
    }

    @Override
    public void onTokenInvalidate() {
        // Failure callbacks only stop the spinner and keep whatever the lists already show.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkConnectFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMsg(String msg) {
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. An OK result for request code 110 or 111 sets
        // RESULT_OK and finishes, which passes the success back to whoever opened this screen.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 110) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void hideLoadingView() {
    }

    public void showLoadingView() {
    }
}
