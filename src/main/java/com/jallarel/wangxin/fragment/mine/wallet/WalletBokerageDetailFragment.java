/*
 * Shows a paged list of brokerage revenue entries with pull-to-refresh and load-more at the list's
 * end. A refresh, started by loadData or the swipe gesture, resets to page 1 and asks
 * BrokerageDetailPresenter for it. Reaching the footer raises page and asks for the next one. The
 * presenter answers through the WalletBrokerageDetailView methods: showBrokerageDetail replaces or
 * appends rows depending on loadingMore, and the failure callbacks all go through onLoadFailed.
 * page and loadingMore are the state shared by these paths, so each request sets both before
 * fetching.
 */
package com.jallarel.wangxin.fragment.mine.wallet;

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
import com.jallarel.wangxin.adapter.wallet.WalletBokerageDetailAdapter;
import com.jallarel.wangxin.presenter.BrokerageDetailPresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFFFT;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.WalletBrokerageDetailView;
import com.jallarel.wangxin.model.wallet.WalletBokerageDetailModel;
import com.jallarel.wangxin.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class WalletBokerageDetailFragment extends BaseMvpFragment
        implements SwipeRefreshLayout.OnRefreshListener, WalletBrokerageDetailView,
        BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    private WalletBokerageDetailAdapter adapter;
    /**
     * One-based number of the page last requested; it is compared with the response's page total
     * to decide when loading more ends.
     */
    private int page = 1;
    /**
     * Tells showBrokerageDetail and onLoadFailed whether the pending response belongs to a footer
     * load, which appends, or a refresh, which replaces.
     */
    private boolean loadingMore = false;
    Unbinder unbinder;

    @Override
    protected BasePresenter createPresenter() {
        // onRefresh and onLoadMoreRequested cast presenter to BrokerageDetailPresenter, so
        // whatever is returned here must be of that type.
        return createBokerageDetailPresenter();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    public static WalletBokerageDetailFragment newInstance() {
        return new WalletBokerageDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_bokerage_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected BrokerageDetailPresenter createBokerageDetailPresenter() {
        return new BrokerageDetailPresenter();
    }

    @Override
    protected void loadData() {
        // Calling onRefresh directly does not show the spinner, so it is switched on here;
        // showBrokerageDetail or onLoadFailed turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    protected void initViews() {
        super.initViews();
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new WalletBokerageDetailAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationFFFT(getActivity(),
                2.0F, getResources().getColor(R.color.bg_gray)));

        adapter.bindToRecyclerView(recyclerView);

        // The empty view is inflated with the list as parent but not attached, so it gets the
        // list's layout params; the adapter shows it whenever its data is empty.
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_empty_view, recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new LoadMoreFooter());
        adapter.setEnableLoadMore(true);
        // From here on, the adapter calls onLoadMoreRequested when the load-more footer comes into
        // view.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }


    @Override
    public void onRefresh() {
        loadingMore = false;
        // Resetting page and clearing loadingMore makes the coming response replace the list
        // instead of appending to it.
        page = 1;
        ((BrokerageDetailPresenter) presenter).fetchBrokerageDetails(page);
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request so the presenter is asked for the next page;
        // onLoadFailed steps it back if the request fails.
        page++;
        loadingMore = true;
        ((BrokerageDetailPresenter) presenter).fetchBrokerageDetails(page);
    }

    @Override
    public void showBrokerageDetail(WalletBokerageDetailModel walletBokerageDetailModel) {
        if (loadingMore) {
            adapter.addData(walletBokerageDetailModel.getRevenues());
            // Example: with 3 pages in total, the response for page 2 calls loadMoreComplete so
            // the footer can fetch page 3, and the response for page 3 calls loadMoreEnd, which
            // stops further footer loads.
            if (page >= walletBokerageDetailModel.getPageTotals()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            // A refresh swaps the whole list, and an empty revenue list brings up the empty view
            // set in initViews.
            adapter.setNewData(walletBokerageDetailModel.getRevenues());
        }
    }

    @Override
    public void hideLoadingView() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTokenInvalidate() {
        // A token failure is unwound the same way as any other failed load.
        onLoadFailed();
    }

    @Override
    public void onNetworkConnectFailed() {
        onLoadFailed();
    }

    @Override
    public void showMsg(String msg) {
        // The footer or spinner is reset first, then the presenter's message is shown.
        onLoadFailed();
        ToastUtil.showToast(getActivity(), msg);
    }

    private void onLoadFailed() {
        // A failed page is stepped back once, so the next load asks for it again; a network error
        // reaches here twice (showMsg, then onNetworkConnectFailed).
        if (loadingMore) {
            // loadMoreComplete returns the footer to its idle state, so scrolling to it again
            // retries the page.
            adapter.loadMoreComplete();
            loadingMore = false;
            page--;
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; the binding throws if it is unbound a
        // second time.
        unbinder.unbind();
    }
}
