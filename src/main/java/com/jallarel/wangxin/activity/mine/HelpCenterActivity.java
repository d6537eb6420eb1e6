/*
 * Shows the help-center FAQ list with pull-to-refresh and paging, a button to consult customer
 * service and a link to the feedback screen. onRefresh and onLoadMoreRequested set pageNum and the
 * loadingMore flag before asking the presenter. Every answer or failure callback reads that flag
 * to decide whether to settle the list footer or the pull-down spinner. The service details used
 * by the consult button arrive separately through getServiceBean.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.HelpCenterAdapter;
import com.jallarel.wangxin.presenter.HelpCenterPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFFFT;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.mine.HelpCenterModel;
import com.jallarel.wangxin.model.mine.ServiceBean;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.HelpCenterView;
import com.chad.library.adapter.base.BaseQuickAdapter;


/**
 * Description: 帮助中心
 */

public class HelpCenterActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, HelpCenterView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout refreshLayout;
    @BindView(R.id.btn_custom)
    Button btnCustom;
    @BindView(R.id.ll_feedback)
    TextView llFeedback;
    private HelpCenterAdapter adapter;
    /**
     * Null until the presenter delivers it. Until then the consult button shows a toast instead of
     * opening ConsultActivity.
     */
    private ServiceBean serviceBean;
    private int pageNum = 1;
    /**
     * True only while the last request was a load-more, and every callback uses it to choose
     * between the footer and the spinner.
     */
    private boolean loadingMore = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    public static void actionStart(Activity activity) {
        activity.startActivity(new Intent(activity, HelpCenterActivity.class));
    }

    @Override
    protected void initViews() {
        tvTitle.setText("帮助中心");
        refreshLayout.setOnRefreshListener(this);

        adapter = new HelpCenterAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int dividerColor = getResources().getColor(R.color.bg_color);
        recyclerView.addItemDecoration(new DividerItemDecorationFFFT(this, 2.f, dividerColor));
        adapter.bindToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, recyclerView, false);
        adapter.setEmptyView(emptyView);
        LoadMoreFooter footer = new LoadMoreFooter();
        adapter.setLoadMoreView(footer);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected HelpCenterPresenter newPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    protected void initData() {
        // Deferred through View.post, so the spinner is switched on and the first load starts on
        // the UI thread after the work already queued.
        refreshLayout.post(() -> loadFirstPage());
    }

    private void loadFirstPage() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initListeners() {
        bindClick(btnCustom, (o) -> onCustomClick(o));
        bindClick(llFeedback, (o) -> onFeedbackClick(o));

    }

    private void onCustomClick(Object o) throws Exception {
        if (serviceBean != null) {
            ConsultActivity.actionStart(this, serviceBean);
        } else {
            ToastUtil.showToast(this, getString(R.string.data_processing));
        }
    }

    private void onFeedbackClick(Object o) throws Exception {
        Intent intent = new Intent(this, FeedBackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        loadingMore = false;
        ((HelpCenterPresenter) presenter).loadHelpList(pageNum);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNum++;
        loadingMore = true;
        ((HelpCenterPresenter) presenter).loadHelpList(pageNum);
    }

    @Override
    public void getHelpList(HelpCenterModel helpCenterModel) {
        // With 4 pages in total, a load-more answering page 4 ends the footer with loadMoreEnd,
        // while pages 2 and 3 end it with loadMoreComplete. The footer is settled before the items
        // are appended.
        if (loadingMore) {
            if (pageNum >= helpCenterModel.getPageTotals()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            adapter.addData(helpCenterModel.getFaqs());
        } else {
            // A first-page answer stops the spinner and replaces the list, dropping any pages
            // loaded earlier.
            refreshLayout.setRefreshing(false);
            adapter.setNewData(helpCenterModel.getFaqs());
        }
    }

    @Override
    public void getServiceBean(ServiceBean serviceBean) {
        this.serviceBean = serviceBean;
    }

    public void showLoadingView() {
        // Showing loading also settles the spinner or footer, just as hiding it does.
        stopRefreshing();
    }

    @Override
    public void hideLoadingView() {
        stopRefreshing();
    }

    @Override
    public void onTokenInvalidate() {
        stopRefreshing();
    }

    @Override
    public void onNetworkConnectFailed() {
        stopRefreshing();
    }

    @Override
    public void showMsg(String msg) {
        stopRefreshing();
        ToastUtil.showToast(this, msg);
    }

    /**
     * During a load-more the footer is ended with loadMoreEnd, so it asks for no further pages;
     * otherwise only the pull-down spinner stops.
     */
    private void stopRefreshing() {
        if (loadingMore) {
            adapter.loadMoreEnd();
        } else {
            refreshLayout.setRefreshing(false);
        }
    }
}
