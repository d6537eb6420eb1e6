/*
 * Shows the wallet summary (balance, this month's revenue and total revenue), refreshes it by pull
 * or on entry, and leads to the withdrawal screen. Each refresh asks the WalletPresenter to fetch
 * wallet data. The result arrives through walletData, which fills the text views and caches the
 * balance in AppPrefs. The cached balance also serves as a readiness flag: onCreate clears it, and
 * the withdraw entry opens only after a fetch has stored a non-empty value.
 */
package com.jallarel.wangxin.activity.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.wallet.withdrawal.BalanceWithdrawalChoiceActivity;
import com.jallarel.wangxin.adapter.mine.MyWalletAdapter;
import com.jallarel.wangxin.presenter.WalletPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.WalletView;
import com.jallarel.wangxin.model.wallet.MyWalletModel;
import com.jallarel.wangxin.util.SwipeScaleUtil;
import com.jallarel.wangxin.util.ToastUtil;

/**
 * 我的钱包.
 */
public class MyWalletActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, WalletView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_balance)
    TextView myBalance;
    @BindView(R.id.bg_iv)
    ImageView bgIv;


    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this object as presenter, and onRefresh casts it back to
        // WalletPresenter; the return type of newPresenter keeps that cast valid for subclasses
        // that override it.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 清空缓存的余额,等待重新获取
        AppPrefs.getInstance().setWalletBalance("");
        // The reset runs before super.onCreate, so a balance left from an earlier visit is gone
        // before any setup runs, and withdrawal stays blocked until this screen's own fetch
        // succeeds.
        super.onCreate(savedInstanceState);
    }

    protected WalletPresenter newPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        SwipeScaleUtil.bindScaleEffect(swipeRefreshLayout, bgIv);
        tvTitle.setText(getString(R.string.my_wallet));
        tvRight.setText(getString(R.string.withdraw));
        tvRight.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        MyWalletAdapter adapter = new MyWalletAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull gestures call onRefresh, which starts the same fetch as the initial load.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        ((WalletPresenter) presenter).fetchWallet();
    }

    @Override
    protected void initData() {
        // View.post queues refreshData on the UI thread to run once the layout is attached, so the
        // spinner is already showing when the first fetch begins.
        swipeRefreshLayout.post(this::refreshData);
    }

    /**
     * A fetch started in code does not come from a pull gesture, so the spinner is switched on
     * here by hand before the fetch begins.
     */
    private void refreshData() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void initListeners() {
        bindClick(tvRight, this::onWithdrawClick);
    }

    /**
     * An empty cached balance means no fetch has finished since onCreate cleared it, so a
     * "fetching" toast is shown instead of the withdrawal choice; TextUtils.isEmpty also treats
     * null as empty.
     */
    private void onWithdrawClick(Object view) throws Exception {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getWalletBalance())) {
            ToastUtil.showToast(this, getString(R.string.data_getting));
        } else {
            BalanceWithdrawalChoiceActivity.actionStart(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the screen returns to the foreground, such as after the
        // withdrawal screen, but without showing the spinner.
        onRefresh();
    }

    @Override
    public void walletData(MyWalletModel bean) {
        // Stops the spinner, then writes the balance both to the view and to AppPrefs; the stored
        // copy is what unlocks onWithdrawClick.
        swipeRefreshLayout.setRefreshing(false);
        myBalance.setText(bean.getBalance());
        AppPrefs.getInstance().setWalletBalance(bean.getBalance());
        tvMonthMoney.setText(bean.getMonthRevenue());
        tvTotalMoney.setText(bean.getRevenue());
    }

    @Override
    public void showMsg(String msg) {
        // This callback and each of the callbacks below set refreshing to false, so a failed,
        // token-invalid or offline fetch still ends the spinner.
        ToastUtil.showToast(this, msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    public void showLoadingView() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingView() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onTokenInvalidate() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkConnectFailed() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
