/*
 * Shows an order awaiting payment and lets the user pick a coupon and one of three payment
 * methods, then hands payment to a web pay screen or a balance-payment dialog. The order arrives
 * as a parcelable extra and is kept in ordersBean, which both the coupon result and the server
 * verification rewrite; refreshPriceView recomputes the payable amount from it after every change.
 * When no card is attached, the screen first asks OrderVerifyPresenter to verify the order and
 * redraws when vrifyOrderData comes back. After a web payment a flag is set, and onResume asks the
 * presenter for the order's status; the PayStatusView callbacks then close the screen or dismiss
 * the dialog.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.mine.CouponSelectActivity;
import com.jallarel.wangxin.activity.mine.setting.ModifyPayPswActivity;
import com.jallarel.wangxin.activity.pay.AliPayWebViewActivity;
import com.jallarel.wangxin.activity.pay.WechatPayWebViewActivity;
import com.jallarel.wangxin.presenter.OrderVerifyPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.view.OrderPayView;
import com.jallarel.wangxin.view.PayStatusView;
import com.jallarel.wangxin.dialog.fragment.BalancePayDialogFragment;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;

import java.math.BigDecimal;

public class OrderPayActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, OrderPayView, PayStatusView {
    /**
     * Boolean extra that a web pay screen may put in its result to say the order is closed;
     * onActivityResult then finishes without setting a result.
     */
    public static final String ORDER_CLOSED = "ORDER_CLOSED";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_iv)
    ImageView imageIv;
    @BindView(R.id.category_name_tv)
    TextView categoryNameTv;
    @BindView(R.id.order_no_tv)
    TextView orderNoTv;
    @BindView(R.id.order_amount_tv)
    TextView orderAmountTv;
    @BindView(R.id.balance_pay_rb)
    RadioButton balancePayRb;
    @BindView(R.id.wechat_pay_rb)
    RadioButton wechatPayRb;
    @BindView(R.id.alipay_pay_rb)
    RadioButton alipayPayRb;
    @BindView(R.id.pay_way_tv)
    TextView payWayTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.pay_way_rg)
    RadioGroup payWayRg;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.coupon_title_tv)
    TextView couponTitleTv;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout refreshLayout;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.coupon_ll)
    LinearLayout couponLl;

    /**
     * Order being paid; initData reads it without a null check, so it must arrive through
     * actionStart. Its card is the chosen coupon, or null when none is chosen.
     */
    private OrdersBean ordersBean;

    /**
     * Pay method code used by the confirm button and sent to the presenter: "1" Alipay, "2"
     * WeChat, "3" balance, set from the checked radio button.
     */
    private String payType;

    /**
     * Set once a web payment has been launched, or has returned without a final result, so that
     * onResume queries the order status.
     */
    private boolean needRefreshOrderPayStatus = false;
    /**
     * Kept so paySuccess and payFail can dismiss it; null until balance payment is first chosen.
     */
    private BalancePayDialogFragment balancePayDialog;

    /**
     * Starts this screen for a result; the caller receives RESULT_OK after a payment that counts
     * as successful.
     */
    public static void actionStart(Activity activity, int requestCode, OrdersBean ordersBean) {
        Intent intent = new Intent(activity, OrderPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ordersBean", ordersBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initViews() {
        // Callers must pass the order through actionStart, because initData uses ordersBean
        // without checking it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ordersBean = bundle.getParcelable("ordersBean");
        }
        tvTitle.setText(getString(R.string.pay_order));
        // Keeps payType and the pay-way label in step with whichever radio button the user checks.
        payWayRg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.balance_pay_rb:
                    payWayTv.setText(getString(R.string.balance_pay));
                    payType = "3";
                    break;
                case R.id.wechat_pay_rb:
                    payWayTv.setText(getString(R.string.wechat_pay));
                    payType = "2";
                    break;
                case R.id.alipay_pay_rb:
                    payWayTv.setText(getString(R.string.alipay_pay));
                    payType = "1";
                    break;
            }
        });
    }

    @Override
    protected void initData() {
        String logoUrl = ordersBean.getLogo();
        if (!TextUtils.isEmpty(logoUrl)) {
            // Posting defers the Glide load to the image view's message queue, so it runs after
            // the view is attached.
            imageIv.post(() -> loadLogo(logoUrl));
        }
        categoryNameTv.setText(ordersBean.getCategory_name());
        orderNoTv.setText(getString(R.string.order_id, ordersBean.getOrder_no()));
        orderAmountTv.setText(getString(R.string.order_price, ordersBean.getAmount()));
        priceTv.setText(getString(R.string.price_1, ordersBean.getAmount()));
        // The change listener fires only on later changes, so the button checked by the layout is
        // read here to set the initial payType and label.
        switch (payWayRg.getCheckedRadioButtonId()) {
            case R.id.balance_pay_rb:
                payWayTv.setText(getString(R.string.balance_pay));
                payType = "3";
                break;
            case R.id.wechat_pay_rb:
                payWayTv.setText(getString(R.string.wechat_pay));
                payType = "2";
                break;
            case R.id.alipay_pay_rb:
                payWayTv.setText(getString(R.string.alipay_pay));
                payType = "1";
                break;
        }
        refreshLayout.setOnRefreshListener(this);

        // Without a card, the price needs the server's view of the order: show the spinner and
        // verify, and vrifyOrderData redraws. With a card, the local data is enough.
        if (ordersBean.getCard() == null) {
            LogUtil.debug("OrderPayActivity", "ordersBean.getCard() == null");
            refreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            refreshPriceView();
        }
    }

    private void loadLogo(String logoUrl) {
        Glide.with(this).load(logoUrl).into(imageIv);
    }


    @Override
    protected void initListeners() {
        // Opens coupon selection with request code 110 and passes the current card; the chosen
        // coupon comes back through onActivityResult.
        bindClick(couponLl, o -> CouponSelectActivity.actionStart(OrderPayActivity.this, ordersBean.getCategory_id(), 110, ordersBean.getCard()));
        bindClick(sureBtn, o -> {
            // Web payments ("1", "2") use request code 111 and set the status flag right away, so
            // coming back here triggers a status query; balance payment stays on this screen
            // through a dialog.
            switch (payType) {
                case "1": {
                    LogUtil.info("OrderPayActivity", "支付宝支付");
                    AliPayWebViewActivity.actionStart(OrderPayActivity.this, 111, true, ordersBean);
                    needRefreshOrderPayStatus = true;
                    break;
                }
                case "2": {
                    LogUtil.info("OrderPayActivity", "微信支付");
                    WechatPayWebViewActivity.actionStart(OrderPayActivity.this, 111, false, ordersBean);
                    needRefreshOrderPayStatus = true;
                    break;
                }
                case "3": {
                    LogUtil.info("OrderPayActivity", "余额支付");
                    showBalancePayDialog();
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * The result arrives asynchronously in vrifyOrderData, or in one of the failure callbacks
     * below that stop the spinner.
     */
    @Override
    public void onRefresh() {
        ((OrderVerifyPresenter) presenter).verifyOrder(ordersBean.getOrder_no());
    }

    @Override
    public void vrifyOrderData(OrdersBean ordersBean) {
        refreshLayout.setRefreshing(false);
        // A coupon chosen locally that has a card number wins over whatever card the server
        // returns. It is copied onto the fresh bean before the field is replaced, because
        // this.ordersBean points to the new bean afterwards.
        if (this.ordersBean.getCard() != null && !TextUtils.isEmpty(this.ordersBean.getCard().getCard_no())) {
            LogUtil.debug("OrderPayActivity", "222 selected card no:-->" + this.ordersBean.getCard().getCard_no());
            ordersBean.setCard(this.ordersBean.getCard());
        }
        this.ordersBean = ordersBean;
        refreshPriceView();
    }

    /**
     * Payable amount is the order amount minus the coupon amount, floored at 0.01 when the coupon
     * exceeds the order. For example, amount "100" with card "30" gives 70; amount "20" with card
     * "30" gives 0.01, and the deduction shown becomes 20 - 0.01 = 19.99. A card with an empty
     * amount counts as 0 and disables the coupon row.
     */
    private void refreshPriceView() {
        BigDecimal amount = new BigDecimal(ordersBean.getAmount());//订单金额
        LogUtil.debug("OrderPayActivity", "amount:" + amount);
        BigDecimal cardAmount = new BigDecimal(ordersBean.getCard() == null || TextUtils.isEmpty(ordersBean.getCard().getAmount()) ? "0" : ordersBean.getCard().getAmount());
        LogUtil.debug("OrderPayActivity", "cardAmount:" + cardAmount);
        // compareTo != -1 means amount >= cardAmount, so a coupon equal to the order gives a
        // payable of 0 here, not the 0.01 floor.
        BigDecimal payAccount = amount.compareTo(cardAmount) != -1 ? amount.subtract(cardAmount) : new BigDecimal("0.01");//支付额度
        if (amount.compareTo(cardAmount) != -1) {
            LogUtil.debug("OrderPayActivity", "payAccount 1 :" + payAccount);
        } else {
            LogUtil.debug("OrderPayActivity", "payAccount 2 :" + payAccount);
        }
        boolean enable = ordersBean.getCard() == null || !TextUtils.isEmpty(ordersBean.getCard().getAmount());
        couponTv.setEnabled(enable);
        couponTitleTv.setEnabled(enable);
        // With no card the label shows the not-used text, and a card without an amount shows the
        // no-coupon text; otherwise it shows the deduction. When the payable string is exactly
        // "0.01", the deduction shown is the amount minus 0.01 rather than the card amount.
        couponTv.setText(ordersBean.getCard() == null ? getString(R.string.not_use_coupon) : (TextUtils.isEmpty(ordersBean.getCard().getAmount()) ? getString(R.string.no_coupon) : getString(R.string.deduction, payAccount.toString().equals("0.01") ? amount.subtract(new BigDecimal("0.01")).toString() : ordersBean.getCard().getAmount())));
        priceTv.setText(getString(R.string.price_1, payAccount.toString()));
        sureBtn.setEnabled(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("OrderPayActivity", "onStart backNeedRefreshOrderPayStatus： " + needRefreshOrderPayStatus);
        // onActivityResult runs before onResume, so a flag set there is acted on during the same
        // return to this screen.
        if (needRefreshOrderPayStatus) {
            if (presenter != null) {
                ((OrderVerifyPresenter) presenter).queryOrderStatus(payType, ordersBean.getOrder_no());
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Protected, so a subclass can override it to supply its own OrderVerifyPresenter;
     * createPresenter delegates here.
     */
    protected OrderVerifyPresenter newPresenter() {
        return new OrderVerifyPresenter();
    }


    /**
     * Balance payment needs a pay password. Unless the stored user info marks one as set ("1"), an
     * alert offers to change method or open the pay-password setup, and no dialog is created.
     */
    private void showBalancePayDialog() {
        UserInfoBean userInfoBean = AppPrefs.getInstance().getUserInfo();
        if (userInfoBean == null || !"1".equals(userInfoBean.getIs_pay_password())) {

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.tips))
                    .setIcon(R.mipmap.ic_launcher)
                    .setMessage(getString(R.string.not_set_pay_pwd))
                    .setNeutralButton(getString(R.string.change_pay_way), (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(getString(R.string.set_now), (dialog, which) -> {
                        dialog.dismiss();
                        ModifyPayPswActivity.actionStart(OrderPayActivity.this, getString(R.string.set_pay_pwd));
                    }).show();
            return;
        }
        // An order without a card sends an empty card number.
        balancePayDialog = BalancePayDialogFragment.newInstance(ordersBean.getOrder_no(), ordersBean.getCard() == null ? "" : ordersBean.getCard().getCard_no());
        balancePayDialog.show(getSupportFragmentManager(), "BalancePayDialogFragment");
    }


    @Override
    public void getPayStatus(String status) {

    }

    /**
     * Dismisses the balance dialog, records a TalkingData event, then opens the report screen and
     * closes with RESULT_OK.
     */
    @Override
    public void paySuccess() {
        if (balancePayDialog != null) {
            balancePayDialog.dismiss();
        }
        TCAgent.onEvent(OrderPayActivity.this, "余额支付成功", "订单支付成功");
        finishWithResult();
    }

    private void finishWithResult() {
        // The report screen is launched before finish, so it appears once this screen closes and
        // the caller gets RESULT_OK.
        ViewReportWebViewActivity.actionStart(this, 118, true, ordersBean);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void payFail() {
        if (balancePayDialog != null) {
            balancePayDialog.dismiss();
        }
    }

    @Override
    public void payCancel() {
        ToastUtil.showToast(this, getString(R.string.pay_cancel));
    }

    /**
     * Finishes without setting a result.
     */
    @Override
    public void orderClosed() {
        finish();
    }

    public void showLoadingView() {

    }


    /**
     * Each loading and failure callback from here down ends the pull-to-refresh spinner started in
     * initData or by a swipe.
     */
    @Override
    public void hideLoadingView() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTokenInvalidate() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetworkConnectFailed() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMsg(String msg) {
        refreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg);
    }

    /**
     * Only RESULT_OK is handled; a pay or coupon screen that returns any other result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (111 == requestCode) {
                // From the web pay screens (111): no data means paid, so this screen returns
                // RESULT_OK; ORDER_CLOSED finishes without a result; any other data leaves the
                // outcome open, and the flag makes onResume ask the presenter.
                if (data == null) {
                    LogUtil.debug("OrderPayActivity", "支付成功");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (data.getBooleanExtra(ORDER_CLOSED, false)) {
                    finish();
                } else {
                    LogUtil.debug("OrderPayActivity", "onActivityResult backNeedRefreshOrderPayStatus");
                    needRefreshOrderPayStatus = true;
                }
            } else if (110 == requestCode) {
                // From coupon selection (110): the "CouponBean" extra replaces the card, while
                // missing data or extras clears it. The price is then recomputed locally, without
                // a server call.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    ordersBean.setCard(bundle == null ? null : bundle.getParcelable("CouponBean"));
                } else {
                    ordersBean.setCard(null);
                }
                refreshPriceView();
            }
        }
    }
}
