/*
 * Shows one type of order list in a pull-to-refresh, paged RecyclerView and routes taps on rows
 * and row buttons to order screens or presenter calls. The list type comes from the arguments set
 * in newInstance and read in onAttach. onRefresh resets to page 1 and onLoadMoreRequested moves to
 * the next page, and both ask OrderPresenter for that page. The presenter answers through the
 * OrderDetailView callbacks, where isLoadingMore decides whether rows are appended or replace the
 * list, and whether the swipe spinner or the load-more footer is stopped. Screens started with
 * request codes 111, 112 and 118 trigger a reload from page 1 when they return RESULT_OK.
 */
package com.jallarel.wangxin.fragment.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.order.AddOrderActivity;
import com.jallarel.wangxin.activity.order.VerifyOrderActivity;
import com.jallarel.wangxin.activity.order.ViewReportWebViewActivity;
import com.jallarel.wangxin.adapter.mine.OrdersAdapter;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFFFT;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.order.OrderModel;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.presenter.OrderPresenter;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.MoxieUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.OrderDetailView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * 功能描述：订单列表页Fragment
 *
 */
public class OrderFragment extends BaseMvpFragment implements SwipeRefreshLayout
        .OnRefreshListener, OrderDetailView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    Unbinder unbinder;
    /**
     * Read from the arguments in onAttach and passed unchanged to every loadOrders call; stays
     * null when the fragment has no arguments.
     */
    private String listType;        //列表类型
    private OrdersAdapter ordersAdapter;
    /**
     * Only one delete panel is tracked, so a new long press or a row tap can hide the one shown
     * before.
     */
    private View currentDeleteView; //删除按钮View
    /**
     * 1-based page last requested: set to 1 by onRefresh, incremented by load-more and stepped
     * back when a load-more request fails.
     */
    private int page = 1;//列表中的第几页
    /**
     * Records which kind of request was started last, so showOrder and the failure callbacks know
     * whether to stop the footer or the spinner.
     */
    private boolean isLoadingMore = false;


    public static OrderFragment newInstance(String listType) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // The key "listType" must match the one onAttach reads back.
        args.putString("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getString("listType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        // Kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
    }

    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initViews() {
        LogUtil.info("OrderFragment initView");
        super.initViews();

        swipeRefreshLayout.setOnRefreshListener(this);
        // 在构造RecyclerView的Adapter之前，设置RecyclerView的LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationFFFT(getActivity(), 2.0F, 0));
        // The adapter starts empty; rows arrive only through showOrder.
        ordersAdapter = new OrdersAdapter(new ArrayList<>());
        ordersAdapter.bindToRecyclerView(recyclerView);
        // Inflated against the RecyclerView for layout params but not attached, so the adapter can
        // show it whenever its data is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_view, recyclerView, false);
        ordersAdapter.setEmptyView(emptyView);

        ordersAdapter.setOnItemClickListener(this);
        ordersAdapter.setOnItemChildClickListener(this);
        ordersAdapter.setLoadMoreView(new LoadMoreFooter());
        ordersAdapter.setEnableLoadMore(true);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // to the footer.
        ordersAdapter.setOnLoadMoreListener(this, recyclerView);

        // 在构造RecyclerView的Adapter之后，设置点击监听
        ordersAdapter.setOnItemLongClickListener(this);

    }

    @Override
    protected void initListeners() {
    }

    //长按
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        //如果之前有显示删除按钮，关闭
        if (currentDeleteView != null) {
            currentDeleteView.setVisibility(View.GONE);
        }
        //显示删除按钮
        currentDeleteView = adapter.getViewByPosition(position, R.id.delete_rl);
        // getViewByPosition gives null for a row that is not currently bound, in which case
        // nothing is shown and no panel is tracked.
        if (currentDeleteView != null) {
            currentDeleteView.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so onItemClick does not also run for it.
        return true;

    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //如果之前有显示删除按钮，关闭
        if (currentDeleteView != null) {
            currentDeleteView.setVisibility(View.GONE);
        }
        // The position indexes the adapter data directly, so it must be a valid data index.
        OrdersBean orderBean = ((OrdersAdapter) adapter).getData().get(position);
        // Request code 112 brings the result back to onActivityResult, which reloads the list on
        // RESULT_OK.
        VerifyOrderActivity.actionStart(getActivity(), 112, "FROM_ORDER_LIST",
                orderBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Read once before the switch; every branch below works on this row.
        final OrdersBean orderBean = ((OrdersAdapter) adapter).getData().get(position);
        switch (view.getId()) {
            // The status string picks the action: "0" goes to handleOrderClick, "1" opens the
            // report, "2" reopens the add-order screen prefilled from this order with code 111;
            // any other status does nothing.
            case R.id.right_btn: {
                //未认证跳到认证页面（三种认证走魔蝎认证）
                if ("0".equals(orderBean.getStatus())) {
                    handleOrderClick(orderBean);
                } else if ("1".equals(orderBean.getStatus())) {
                    //查看报告
                    openReport(orderBean);
                } else if ("2".equals(orderBean.getStatus())) {
                    //从订单列表页重试
                    AddOrderActivity.actionStart(this, 111,
                            orderBean.getCategory_id(), orderBean.getCategory_name(), orderBean.getDescription(),
                            orderBean.getTags(), orderBean.getRealname(), orderBean.getPhone(), orderBean.getId_card());
                }
                break;
            }
            case R.id.left_btn: {
                // Cancelling is offered only for status "0", and is skipped while no presenter
                // exists.
                if ("0".equals(orderBean.getStatus())) {
                    if (presenter != null) {
                        ((OrderPresenter) presenter).cancelOrder(orderBean.getOrder_no());
                    }
                }
                break;
            }
            case R.id.delete_tv: {
                // The dialog cannot be dismissed by tapping outside, so the user must press one of
                // its two buttons.
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle("提示")//标题
                        .setMessage("确认删除该订单（" + orderBean.getOrder_no() + "）?")//提示内容
                        .setNegativeButton("取消", (dialog, which) -> {
                            //隐藏删除按钮
                            View deleteView = adapter.getViewByPosition(position, R.id.delete_rl);
                            if (deleteView != null) {
                                deleteView.setVisibility(View.GONE);
                            }
                        })//取消按钮
                        .setPositiveButton("确定", (dialog, which) -> {
                            // The row is looked up again when the user confirms, and the delete is
                            // skipped when getItem finds nothing at that position.
                            OrdersBean deletedOrderBean = ((OrdersAdapter) adapter).getItem(position);
                            if (deletedOrderBean != null) {
                                ((OrderPresenter) presenter).deleteOrder(deletedOrderBean.getOrder_no());
                            }
                        }).show();
                break;
            }
            // Tapping the panel's own area hides it without deleting.
            case R.id.delete_rl: {
                //隐藏删除按钮
                View deleteView = adapter.getViewByPosition(position, R.id.delete_rl);
                if (deleteView != null) {
                    deleteView.setVisibility(View.GONE);
                }
                break;
            }
        }
    }


    /**
     * 未认证订单：魔蝎类订单未生成报告时先生成报告再查看，已生成则直接查看；其余订单进入订单认证页
     */
    private void handleOrderClick(OrdersBean ordersBean) {
        // Only orders whose code is one of these three values take the report path; all others
        // open the verification page.
        if ("moXieCarrier".equals(ordersBean.getCode()) ||
                "moXieBank".equals(ordersBean.getCode()) ||
                "moXieMail".equals(ordersBean.getCode())) {
            // A null or empty report status means no report exists yet, so the task runs first and
            // the report opens only on its success.
            if (TextUtils.isEmpty(ordersBean.getReport_status())) {  //未生成报告
                // The task needs a live activity, so nothing happens once the fragment is
                // detached.
                if (getActivity() == null) return;
                MoxieUtil.startMoxieTask(ordersBean, getActivity(), new MoxieUtil.OrderCallback() {
                    @Override
                    public void onSuccess() {
                        LogUtil.debug("OrderFragment", " MoxieUtil.moxieCreateReport success");
                        openReport(ordersBean);
                    }

                    // On failure only a toast is shown; the list is not reloaded.
                    @Override
                    public void onFailure() {
                        //报告生成失败
                        ToastUtil.showToast(getActivity(), "报告生成失败，请重试");
                    }
                });
            } else {
                openReport(ordersBean);
            }
        } else {
            // Started from the fragment, so request code 112 returns to this fragment's
            // onActivityResult.
            VerifyOrderActivity.actionStart(this,
                    112,
                    "FROM_ORDER_LIST",
                    ordersBean);
        }
    }

    /**
     * 打开报告
     *
     * @param ordersBean 订单
     */
    private void openReport(OrdersBean ordersBean) {
        // Request code 118 matches the reload case in onActivityResult.
        ViewReportWebViewActivity.actionStart(this, 118, true, ordersBean);
    }

    public void refresh() {
        startRefresh();
    }

    /**
     * 模拟下拉刷新
     */
    @Override
    protected void startRefresh() { //下拉刷新
        // The spinner is shown before the request so that showOrder, or a failure callback, has a
        // refresh in progress to stop.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 刷新回调  立即执行刷新
     */
    @Override
    public void onRefresh() {
        // Resetting the flag makes showOrder replace the list instead of appending to it.
        page = 1;
        this.isLoadingMore = false;
        ((OrderPresenter) presenter).loadOrders(page, listType);
    }

    /**
     * 加载更多的回调  上拉加载
     */
    @Override
    public void onLoadMoreRequested() {
        //当前加载的是第几页
        page++;
        // Set before the request so that the response is appended and the footer, not the spinner,
        // is updated.
        this.isLoadingMore = true;
        ((OrderPresenter) presenter).loadOrders(page, listType);
    }


    @Override
    public void showOrder(OrderModel orderModel) {
        if (this.isLoadingMore) {
            // With getPageTotals() of 3, page 3 reaches the end and the footer shows the end
            // state, while page 2 only completes and allows another load.
            ordersAdapter.addData(orderModel.getOrders());
            if (page >= orderModel.getPageTotals()) {
                //全部加载完毕
                ordersAdapter.loadMoreEnd(false);
                LogUtil.verbose("-------------------------------------------->");
            } else {
                LogUtil.verbose("+++++++++++++++++++++++++++++++++++++++++++++>");
                ordersAdapter.loadMoreComplete();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            // A refresh replaces the whole list with page 1 and does not compare the page with the
            // page total.
            ordersAdapter.setNewData(orderModel.getOrders());
        }
    }

    @Override
    public void onOrderLoaded() {
        // Reloads the list from page 1 with the spinner shown.
        startRefresh();
    }

    @Override
    public void onTokenInvalidate() {
        // 关闭加载动画. A failed page is stepped back, so the retry asks for it again.
        if (this.isLoadingMore) {
            // Puts the footer into its failed state, from which the user can trigger the load
            // again.
            ordersAdapter.loadMoreFail();
            page--;
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onNetworkConnectFailed() {
        // Handled in the same way as an invalid token.
        if (this.isLoadingMore) {
            ordersAdapter.loadMoreFail();
            page--;
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showMsg(String msg) {
        // The toast needs a context, so messages are dropped while the fragment is detached.
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showOrderStatus(String orderStatus) {
    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void showOrderNo(String orderNo) {
        // Searches for the order number on the main thread, where the list is changed, and emits at
        // most the first match. If nothing matches, nothing is emitted and no row is removed.
        addDisposable(Observable.create(emitter -> {
            LogUtil.debug("ObservableEmitter thread:" + Thread.currentThread().getName());
            for (OrdersBean order : ordersAdapter.getData()) {
                if (orderNo.equals(order.getOrder_no())) {
                    emitter.onNext(order);
                    break;
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ordersBean -> {
                    LogUtil.debug("Consumer thread:" + Thread.currentThread().getName());
                    //如果订单有，删除订单列表中的订单
                    if (ordersBean instanceof OrdersBean) {
                        ordersAdapter.getData().remove(ordersBean);
                        // The whole list is redrawn after the removal.
                        ordersAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onOrderFailed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbind throws if it has already run.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // All three request codes show the spinner and reload from page 1.
            switch (requestCode) {
                //认证返回
                case 111:
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    break;
                //查看信息返回
                case 112:
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    break;
                case 118:
                    swipeRefreshLayout.setRefreshing(true);
                    onRefresh();
                    break;
            }
        }
    }

}
