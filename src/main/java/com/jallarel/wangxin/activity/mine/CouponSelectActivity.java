/*
 * Shows a pageable, pull-to-refresh list of coupons in which the user picks one, and hands that
 * pick back to the activity that started this screen for a result. actionStart puts the category
 * id and any preselected coupon into the intent, and initViews reads them and sets up the adapter,
 * footer and listeners. Loads go through the presenter with pageNum, and the view callbacks either
 * fill the list or take back a failed page step. The adapter reports taps through couponSelect,
 * which keeps selectedCoupon current, and the confirm button returns it.
 */
package com.jallarel.wangxin.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.CouponAdapter;
import com.jallarel.wangxin.presenter.CouponListPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.animation.LoadMoreFooter;
import com.jallarel.wangxin.base.widget.recyclerDivider.TopDividerItemDecoration;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.CouponListView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class CouponSelectActivity extends BaseMvpActivity implements CouponAdapter.CouponSelectListener,
        SwipeRefreshLayout.OnRefreshListener, CouponListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sure_btn)
    TextView sureBtn;
    private CouponAdapter adapter;
    /**
     * Sent unchanged with every load; nothing in this class changes it.
     */
    private String couponStatus = "1";
    /**
     * Page number of the last request. onRefresh resets it to 1, onLoadMoreRequested steps it up
     * and the failure callbacks step it back, so couponsDataSuccess can tell a first page from an
     * appended one.
     */
    private int pageNum = 1;
    /**
     * Starts as the coupon passed in by the caller, which may be null. It changes on each adapter
     * selection and is what the confirm button returns.
     */
    private CouponModel.CouponBean selectedCoupon;
    private String categoryId = "";

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts the picker for a result under requestCode. The keys written here are the ones
     * initViews reads, and the pick comes back under the same CouponBean key.
     */
    public static void actionStart(Activity activity, String categoryId, int requestCode, CouponModel.CouponBean selectedCoupon) {
        Intent intent = new Intent(activity, CouponSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId);
        bundle.putParcelable("CouponBean", selectedCoupon);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        ((CouponListPresenter) presenter).loadCoupons(couponStatus, categoryId, pageNum);
    }

    protected CouponListPresenter newPresenter() {
        return new CouponListPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.coupon));
        sureBtn.setSelected(true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString gives null when the key is absent, and that null replaces the empty
            // default.
            categoryId = bundle.getString("category_id");
            selectedCoupon = bundle.getParcelable("CouponBean");
        }

        refreshLayout.setOnRefreshListener(this);
        adapter = new CouponAdapter(new ArrayList<>());
        adapter.setSelectable(true);
        // Lets the adapter mark the coupon the caller had chosen before the user touches anything.
        adapter.setSelectedCoupon(selectedCoupon);
        adapter.setOnCouponSelectListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        int bgColor = getResources().getColor(R.color.bg_color);
        recyclerView.addItemDecoration(new TopDividerItemDecoration(this, 8, bgColor));
        adapter.bindToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, recyclerView, false);
        adapter.setEmptyView(emptyView);
        LoadMoreFooter footer = new LoadMoreFooter();
        adapter.setLoadMoreView(footer);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    @Override
    protected void initListeners() {
        bindClick(sureBtn, (o) -> onSureClick(o));
    }

    private void onSureClick(Object o) throws Exception {
        // With no pick the result is still RESULT_OK but carries no intent, so the caller finds no
        // CouponBean extra.
        if (selectedCoupon == null) {
            adapter.setSelectedCoupon(null);
            setResult(RESULT_OK);
            finish();

        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("CouponBean", selectedCoupon);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void couponSelect(CouponModel.CouponBean couponBean) {
        selectedCoupon = couponBean;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    public void showLoadingView() {

    }

    @Override
    public void couponsDataSuccess(CouponModel couponModel) {
        if (pageNum == 1) {
            // Page 1 replaces whatever was shown, so a pull-to-refresh does not pile new items on
            // the old list.
            adapter.setNewData(couponModel.getCards());
        } else {
            adapter.addData(couponModel.getCards());
        }
        refreshLayout.setRefreshing(false);
        // The footer state follows the page count. With 3 pages in total, pages 1 and 2 end in
        // loadMoreComplete so scrolling asks again, and page 3 ends in loadMoreEnd, which stops
        // further requests.
        if (pageNum >= couponModel.getPageTotals()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void hideLoadingView() {
        refreshLayout.setRefreshing(false);
        // Only a load-more request (pageNum above 1) has a footer to settle, and its page is
        // stepped back so the next load asks for it again. A failed first page only stops the
        // spinner.
        if (pageNum != 1) {
            adapter.loadMoreComplete();
            pageNum--;
        }
    }

    @Override
    public void onTokenInvalidate() {
        refreshLayout.setRefreshing(false);
        // Same rollback as hideLoadingView, so an expired token or a lost connection during a
        // load-more leaves that page to be asked for again.
        if (pageNum != 1) {
            adapter.loadMoreComplete();
            pageNum--;
        }
    }

    @Override
    public void onNetworkConnectFailed() {
        refreshLayout.setRefreshing(false);
        if (pageNum != 1) {
            adapter.loadMoreComplete();
            pageNum--;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onLoadMoreRequested() {
        // Stepped up before the call so couponsDataSuccess sees the page it is answering; a
        // failure callback takes the step back.
        pageNum++;
        ((CouponListPresenter) presenter).loadCoupons(couponStatus, categoryId, pageNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_select;
    }
}
