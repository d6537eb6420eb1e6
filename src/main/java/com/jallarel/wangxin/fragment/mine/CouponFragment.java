/*
 * Shows a paged list of coupons of one type through a CouponListPresenter, in a RecyclerView under
 * a pull-to-refresh layout whose gesture can be switched off. newInstance() stores the type and
 * the refresh flag in the arguments, onAttach() reads them, and onCreateView() applies the flag
 * once the views are bound. page links requests to answers: onRefresh() sets it to 1, load-more
 * raises it, a success replaces or appends rows by its value, and a failure on a later page steps
 * it back. After any pause, each resume loads page 1 again.
 */
package com.jallarel.wangxin.fragment.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.CouponAdapter;
import com.jallarel.wangxin.presenter.CouponListPresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.TopDividerItemDecoration;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.CouponListView;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class CouponFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, CouponListView,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout refreshLayout;
    /**
     * Returned by ButterKnife.bind() and released in onDestroyView().
     */
    Unbinder unbinder;

    private CouponAdapter adapter;
    private String type;
    private int page = 1;
    /**
     * Set on the first onPause() and never reset, so every later onResume() reloads.
     */
    private boolean pausedBefore = false;
    /**
     * True by default, both here and when the argument is missing.
     */
    private boolean refreshEnabled = true;

    public static CouponFragment newInstance(String type, boolean refreshEnabled) {
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putBoolean("refresh", refreshEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            // Read in onAttach(), which runs before onCreateView() applies refreshEnabled to the
            // layout.
            refreshEnabled = bundle.getBoolean("refresh", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Only the pull gesture depends on this; loadData() and reload() still call onRefresh()
        // directly.
        refreshLayout.setEnabled(refreshEnabled);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CouponListPresenter newPresenter() {
        // The casts in onRefresh() and onLoadMoreRequested() rely on the presenter being a
        // CouponListPresenter.
        return new CouponListPresenter();
    }


    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void loadData() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes couponsDataSuccess() replace the rows. The empty second argument is passed
        // on unchanged.
        page = 1;
        ((CouponListPresenter) presenter).loadCoupons(type, "", page);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised first so that a success appends; the failure callbacks undo it.
        page++;
        ((CouponListPresenter) presenter).loadCoupons(type, "", page);
    }

    @Override
    public void couponsDataSuccess(CouponModel dataModel) {
        // Inherited flag, set on every successful answer, including one with no cards.
        isDataLoaded = true;
        // The first page replaces the list, later pages are appended
        if (page == 1) {
            adapter.setNewData(dataModel.getCards());
        } else {
            adapter.addData(dataModel.getCards());
        }
        refreshLayout.setRefreshing(false);
        // Example: with 4 page totals, pages 1 to 3 take the loadMoreComplete() branch and page 4
        // takes loadMoreEnd(). A total of 0 also takes loadMoreEnd() on page 1.
        if (page >= dataModel.getPageTotals()) {
            // Ends load-more so the footer stops asking; the next onRefresh() starts over at page
            // 1.
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Only the listener is set here; the adapter is built in initData(), which must run before
        // any presenter callback touches adapter.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // Starts with no rows and with selection turned off.
        adapter = new CouponAdapter(new ArrayList<>());
        adapter.setSelectable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // 8-unit top divider in the background colour between coupon rows.
        recyclerView.addItemDecoration(new TopDividerItemDecoration(getActivity(),
                8, getResources().getColor(R.color.bg_color)));
        adapter.bindToRecyclerView(recyclerView);
        // Not attached to recyclerView; the adapter shows it while there are no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view,
                recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEnableLoadMore(true);
        // Passing recyclerView lets the adapter follow scrolling and call onLoadMoreRequested() at
        // the footer.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    /**
     * Public way to show the spinner and fetch page 1; it takes the same steps as loadData().
     */
    public void reload() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload when coming back after having been paused
        if (pausedBefore) {
            // loadData() resets to page 1, so pages appended before the pause are replaced.
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedBefore = true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void hideLoadingView() {
        refreshLayout.setRefreshing(false);
        // Only a failed later page settles the footer and steps back, so the next load asks for it
        // again. A failed first page just stops the spinner.
        if (page != 1) {
            adapter.loadMoreComplete();
            page--;
        }

    }

    @Override
    public void onTokenInvalidate() {
        refreshLayout.setRefreshing(false);
        // Same recovery as hideLoadingView(): a failed later page is stepped back so that the next
        // load-more asks for it again.
        if (page != 1) {
            adapter.loadMoreComplete();
            page--;
        }
    }

    @Override
    public void onNetworkConnectFailed() {
        refreshLayout.setRefreshing(false);
        if (page != 1) {
            adapter.loadMoreComplete();
            page--;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Only shows the toast; the spinner is left running.
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; they stay null until onCreateView() binds a new layout.
        unbinder.unbind();
    }
}
