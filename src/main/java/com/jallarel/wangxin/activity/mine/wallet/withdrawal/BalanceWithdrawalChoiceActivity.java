/*
 * Shows the wallet balance and lets the user choose between Alipay and bank card withdrawal. On
 * each resume, initData shows the balance cached in AppPrefs. onRefresh then asks WalletPresenter
 * for fresh wallet data, and walletData writes the new balance to the screen and back to AppPrefs.
 * Every presenter callback stops the pull-to-refresh spinner. A choice opens the matching
 * withdrawal page with request code 110 if the cached user info marks that method as bound, and
 * UnbindActivity otherwise; a RESULT_OK reply to 110 closes this page.
 */
package com.jallarel.wangxin.activity.mine.wallet.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.wallet.bind.UnbindActivity;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.wallet.MyWalletModel;
import com.jallarel.wangxin.presenter.WalletPresenter;
import com.jallarel.wangxin.util.SwipeScaleUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.WalletView;

public class BalanceWithdrawalChoiceActivity extends BaseMvpActivity implements WalletView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_balance)
    TextView myBalance;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.alipay_btn)
    Button alipayBtn;
    @BindView(R.id.bank_card_btn)
    Button bankCardBtn;
    @BindView(R.id.bg_iv)
    ImageView bgIv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdrawal_choice;
    }

    /**
     * Starts the page with startActivity, so nothing is waiting on a result from this page.
     */
    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, BalanceWithdrawalChoiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        SwipeScaleUtil.bindScaleEffect(swipeRefreshLayout, bgIv);
        tvTitle.setText(getString(R.string.withdraw_select));
        // The listener is set before the direct onRefresh call, so the first fetch and later pull
        // gestures both go through onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        // Fetches fresh wallet data once when the views are built; the spinner is never set on for
        // this call, only for user pulls.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cached balance each time the page returns to the front, including after a
        // withdrawal page closes without RESULT_OK.
        initData();

    }

    @Override
    protected void initData() {
        //刷新余额数值
        myBalance.setText(AppPrefs.getInstance().getWalletBalance());
    }

    @Override
    protected void initListeners() {
        bindClick(alipayBtn, this::onAlipayClick);
        bindClick(bankCardBtn, this::onBankCardClick);
    }

    private void onAlipayClick(Object o) throws Exception {
        // Only the exact string "1" counts as bound; any other value, including null, sends the
        // user to UnbindActivity with "ALIPAY".
        if ("1".equals(AppPrefs.getInstance().getUserInfo().getIs_bind_alipay())) {
            // Request code 110 is the one onActivityResult checks before closing this page.
            BalanceWithdrawalAlipayActivity.actionStart(this, 110);
        } else {
            //未绑定支付宝
            UnbindActivity.actionStart(this, "ALIPAY");
        }
    }

    private void onBankCardClick(Object o) throws Exception {
        // Same rule as the Alipay button; an unbound card opens UnbindActivity with the tag
        // "BANDK_CARD" as written.
        if ("1".equals(AppPrefs.getInstance().getUserInfo().getIs_bind_bank())) {
            BalanceWithdrawalBankCardActivity.actionStart(this, 110);
        } else {
            //未绑定银行卡
            UnbindActivity.actionStart(this, "BANDK_CARD");
        }
    }

    @Override
    public void onRefresh() {
        ((WalletPresenter) presenter).fetchWallet();
    }

    protected WalletPresenter newPresenter() {
        return new WalletPresenter();
    }

    @Override
    public void walletData(MyWalletModel model) {
        // Stops the spinner before updating, so a pull-started refresh always ends here on
        // success.
        swipeRefreshLayout.setRefreshing(false);
        myBalance.setText(model.getBalance());
        // Caching the balance lets initData show it on the next resume without a network call.
        AppPrefs.getInstance().setWalletBalance(model.getBalance());
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {
        // Each failure path also stops the spinner; without this a failed pull would leave it
        // spinning.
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

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //提现页面返回成功后，关闭本页面
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter delegates to newPresenter, so the cast to WalletPresenter in onRefresh
        // depends on that method's return type.
        return newPresenter();
    }
}
