/*
 * Lets the user withdraw wallet balance to the Alipay account stored in the user's profile. The
 * screen shows that account and the balance from AppPrefs. It asks WithdrawPresenter for a service
 * charge once typing in the amount field pauses, and sends the withdrawal through the same
 * presenter with the code "1". The presenter answers through the ServiceChargeView callbacks:
 * ServiceCharge fills the charge label, and success closes the screen with RESULT_OK. "Change
 * account" opens the Alipay binding screen with request code 111, and an OK result reloads the
 * account labels.
 */
package com.jallarel.wangxin.activity.mine.wallet.withdrawal;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.wallet.bind.BindAlipayActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.presenter.WithdrawPresenter;
import com.jallarel.wangxin.util.StringUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.ServiceChargeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class BalanceWithdrawalAlipayActivity extends BaseMvpActivity implements ServiceChargeView {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.account_phone_tv)
    TextView accountPhoneTv;

    @BindView(R.id.account_name_tv)
    TextView accountNameTv;

    @BindView(R.id.withdraw_num_et)
    EditText withdrawNumEt;

    @BindView(R.id.balance_tv)
    TextView balanceTv;

    @BindView(R.id.service_charge_tv)
    TextView serviceChargeTv;

    @BindView(R.id.change_account)
    TextView changeAccount;

    @BindView(R.id.withdraw_all_tv)
    TextView withdrawAllTv;

    @BindView(R.id.sure_btn)
    Button sureBtn;

    /**
     * Holds the pending service charge timer; each edit replaces it and onDestroy disposes it.
     */
    private Disposable disposable;

    /**
     * Delegates to newPresenter. The casts to WithdrawPresenter in this class depend on the
     * presenter being that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void actionStart(Activity context, int requestCode) {
        Intent intent = new Intent(context, BalanceWithdrawalAlipayActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance_withdrawal_alipay;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("余额提现");
        // The balance is read once here; only success(String) rewrites this label afterwards.
        balanceTv.setText(getString(R.string.all_balance, AppPrefs.getInstance().getWalletBalance()));
        withdrawNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Disposing the previous timer means only the last edit in a burst reaches the
                // presenter. Typing 1, 10, 100 with under 500 ms between keys sends one request,
                // for "100".
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // Debounce: fetch the service charge 500 ms after the last edit
                disposable = Observable.timer(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> {
                            // The Editable is read when the timer fires, so the text sent is the
                            // field's content at that moment. The null check skips the request
                            // when no presenter is set.
                            if (presenter != null) {
                                ((WithdrawPresenter) presenter).fetchServiceCharge("1", editable.toString());
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        // Also called from onActivityResult, so after a rebind the labels show the profile as it
        // is then stored in AppPrefs.
        UserInfoBean userInfoBean = AppPrefs.getInstance().getUserInfo();
        accountPhoneTv.setText(StringUtil.emptyToDash(userInfoBean.getAlipay_no()));
        accountNameTv.setText(StringUtil.emptyToDash(userInfoBean.getAlipay_realname()));
    }

    @Override
    protected void initListeners() {
        bindClick(changeAccount, this::onChangeAccountClick);
        bindClick(withdrawAllTv, this::onWithdrawAllClick);
        bindClick(sureBtn, this::onSureClick);
    }

    private void onChangeAccountClick(Object o) throws Exception {
        BindAlipayActivity.actionStart(this, 111);
    }

    private void onWithdrawAllClick(Object o) throws Exception {
        // Setting the text also fires the watcher, so the service charge for the full balance is
        // fetched after the delay. The cursor then moves to the end of the trimmed text, for
        // example index 5 for "12.50".
        withdrawNumEt.setText(AppPrefs.getInstance().getWalletBalance());
        Editable editable = withdrawNumEt.getText();
        if (editable != null) {
            withdrawNumEt.setSelection(editable.toString().trim().length());
        }
    }

    private void onSureClick(Object o) throws Exception {
        // Only emptiness after trimming is checked; any other text goes to the presenter as typed.
        String withdrawNum = withdrawNumEt.getText().toString().trim();
        if (TextUtils.isEmpty(withdrawNum)) {
            ToastUtil.showToast(this, getString(R.string.input_balance_withdraw));
            return;
        }
        ((WithdrawPresenter) presenter).withdraw("1", withdrawNum);
    }


    @Override
    public void ServiceCharge(String result) {
        serviceChargeTv.setText(result);
    }

    protected WithdrawPresenter newPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the shown account as it was. Only request code 111, from
        // onChangeAccountClick, reloads it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch(requestCode) {
            case 111:
                initData();
                break;
        }
    }

    @Override
    public void success(String result) {
        AppPrefs.getInstance().setWalletBalance(result);
        balanceTv.setText(getString(R.string.all_balance, AppPrefs.getInstance().getWalletBalance()));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void success() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void fail() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
