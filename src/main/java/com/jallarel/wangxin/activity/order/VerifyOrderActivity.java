/*
 * Shows one order's details, lets the user act on it according to its state, and counts down the
 * time left to pay. Each onStart fetches the order again through OrderVerifyPresenter. The
 * presenter answers through vrifyOrderData, which fills the text views, picks a state binder from
 * the order status and report status, and may start the countdown. The main button's action is
 * chosen from the same status: pay or build a report, open the report, or start a new order. Child
 * screens are opened for a result, and a RESULT_OK from any of them is passed back to this
 * screen's caller before it finishes.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.presenter.OrderVerifyPresenter;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.MoxieUtil;
import com.jallarel.wangxin.util.SwipeScaleUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.OrderPayView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class VerifyOrderActivity extends BaseMvpActivity implements SwipeRefreshLayout.OnRefreshListener, OrderPayView {

    private static final String TAG = "VerifyOrderActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.create_time_tv)
    TextView createTimeTv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.id_card_tv)
    TextView idCardTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.count_down_time_tv)
    TextView countDownTimeTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.swipe_refresh_layout)
    CCMagicSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.status_des_tv)
    TextView statusDesTv;
    @BindView(R.id.price_hint)
    TextView priceHint;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    /**
     * Holds the latest order: first the one from the intent extras, then each one the presenter
     * returns. Its status and report status drive both what the screen shows and what the button
     * does.
     */
    private OrdersBean ordersBean;
    /**
     * The coupon taken from the order passed in. It is copied onto every fetched order, because
     * the presenter's bean replaces ordersBean and would otherwise lose it.
     */
    private CouponModel.CouponBean couponBean;
    /**
     * The running countdown subscription, kept so that the next refresh can dispose it before
     * starting a new one.
     */
    private io.reactivex.disposables.Disposable countdown;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts this screen for a result. The caller gets RESULT_OK when an action here completes, as
     * onActivityResult, reorder and the report callback show.
     */
    public static void actionStart(Activity context, int requestCode, String fromType, OrdersBean ordersBean) {
        Intent intent = new Intent(context, VerifyOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromAdd", fromType);
        bundle.putParcelable("ordersBean", ordersBean);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result goes to the fragment's onActivityResult.
     */
    public static void actionStart(Fragment fragment, int requestCode, String fromType, OrdersBean ordersBean) {
        Intent intent = new Intent(fragment.getActivity(), VerifyOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fromAdd", fromType);
        bundle.putParcelable("ordersBean", ordersBean);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_order;
    }


    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ordersBean = bundle.getParcelable("ordersBean");
        }

        // The coupon is captured only here, from the bean passed in, so later refreshes can put it
        // back.
        if (ordersBean != null) {
            couponBean = ordersBean.getCard();
            LogUtil.debug(TAG, "couponBean card no:-->" + (couponBean == null ? "couponBean==null" : couponBean.getCard_no()));
        }
        tvTitle.setText(getString(R.string.order_details));
        swipeRefreshLayout.setOnRefreshListener(this);
        priceHint.setText(getString(R.string.pay_sum));
        SwipeScaleUtil.bindScaleEffect(swipeRefreshLayout, bgIv);
    }

    /**
     * Runs both on the pull gesture and from refreshOrder, and asks the presenter to load the
     * order by its number. The answer arrives in vrifyOrderData or in one of the error callbacks,
     * and each of them clears the spinner.
     */
    @Override
    public void onRefresh() {
        ((OrderVerifyPresenter) presenter).verifyOrder(ordersBean.getOrder_no());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // The switch reads ordersBean at tap time, so a countdown that ends locally and sets
        // status "2" turns the button into a reorder without a refresh. Status "0" is unpaid, "1"
        // paid and "2" closed; any other value makes the tap do nothing.
        bindClick(sureBtn, o -> {
            switch (ordersBean.getStatus()) {
                default:
                    break;
                case "0":
                    //待支付
                    handleUnpaidAction();
                    break;
                case "1":
                    //已支付
                    handlePaidAction();
                    break;
                case "2":
                    //订单已关闭
                    reorder();
                    break;
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posting queues refreshOrder on the view's message queue instead of running it inside
        // onStart. Because it sits in onStart, the fetch repeats whenever the screen comes back to
        // the front, such as after a child screen closes.
        swipeRefreshLayout.post(this::refreshOrder);
    }

    /**
     * Shows the spinner, then runs the same load as a pull.
     */
    private void refreshOrder() {
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected OrderVerifyPresenter newPresenter() {
        return new OrderVerifyPresenter();
    }

    @Override
    public void vrifyOrderData(OrdersBean ordersBean) {
        // The fetched bean replaces the field, and couponBean is put back on it before anything
        // else can read the new bean.
        this.ordersBean = ordersBean;
        this.ordersBean.setCard(couponBean);
        swipeRefreshLayout.setRefreshing(false);
        priceTv.setText(this.ordersBean.getAmount());
        nameTv.setText(getString(R.string.order_name, this.ordersBean.getCategory_name()));
        idTv.setText(getString(R.string.order_id, this.ordersBean.getOrder_no()));
        createTimeTv.setText(getString(R.string.create_time, this.ordersBean.getOrder_time()));
        userNameTv.setText(getString(R.string.real_name, this.ordersBean.getRealname()));
        idCardTv.setText(getString(R.string.id_card_no, this.ordersBean.getId_card()));
        phoneTv.setText(getString(R.string.phone_no, this.ordersBean.getPhone()));
        // Each state binder sets the status text, the button label, whether the button is enabled
        // and whether the countdown is visible.
        switch (this.ordersBean.getStatus()) {
            case "0":
                //待支付
                bindUnpaidState();
                break;
            case "1":
                //已支付
                bindPaidState();
                break;
            case "2":
                //已关闭
                bindClosedState();
                break;
            default:
                break;
        }

        LogUtil.debug(TAG, ((countDownTimeTv.getVisibility() == View.VISIBLE) + ""));
        // The countdown starts only when the order is unpaid, the countdown view is still visible
        // and pay_countdown is not empty. bindUnpaidState hides the view for failed reports.
        // pay_countdown is read as whole seconds.
        if ("0".equals(ordersBean.getStatus()) && countDownTimeTv.getVisibility() == View.VISIBLE&& !TextUtils.isEmpty(ordersBean.getPay_countdown())) {
            startCountdown(Long.valueOf(ordersBean.getPay_countdown()));
        }


    }

    /**
     * For an unpaid order, report status "2" or "-1" means the check failed, so the countdown is
     * hidden and the button disabled. Status "0" (checking), "1" (done) and any other value keep
     * the countdown visible and the button enabled; they differ only in the button label.
     */
    private void bindUnpaidState() {
        if ("2".equals(ordersBean.getReport_status())) {//检测失败

            countDownTimeTv.setVisibility(View.GONE);
            statusDesTv.setText(getString(R.string.report_fail_1));
            sureBtn.setText(getString(R.string.report_fail_1));
            sureBtn.setEnabled(false);
        } else if ("-1".equals(ordersBean.getReport_status())) {//检测失败
            countDownTimeTv.setVisibility(View.GONE);
            statusDesTv.setText(getString(R.string.report_fail_1));
            sureBtn.setText(getString(R.string.report_fail_1));
            sureBtn.setEnabled(false);
        } else if ("0".equals(ordersBean.getReport_status())) {//检测中
            countDownTimeTv.setVisibility(View.VISIBLE);
            statusDesTv.setText(getString(R.string.auto_close_order_1));
            sureBtn.setText(getString(R.string.report_creating));
            sureBtn.setEnabled(true);
        }else if ("1".equals(ordersBean.getReport_status())) {//检测完成
            countDownTimeTv.setVisibility(View.VISIBLE);
            statusDesTv.setText(getString(R.string.auto_close_order_1));
            sureBtn.setText(getString(R.string.review_report));
            sureBtn.setEnabled(true);
        } else {//默认
            countDownTimeTv.setVisibility(View.VISIBLE);
            statusDesTv.setText(getString(R.string.auto_close_order_1));
            sureBtn.setText(getString(R.string.sure));
            sureBtn.setEnabled(true);
        }

    }

    /**
     * Paid orders never show the countdown. The report status only picks the button label, and
     * failed reports ("2" or "-1") disable the button.
     */
    private void bindPaidState() {
        countDownTimeTv.setVisibility(View.GONE);
        statusDesTv.setText(getString(R.string.order_payed));
        if ("2".equals(ordersBean.getReport_status())) {//检测失败
            sureBtn.setText(getString(R.string.report_fail_1));
            sureBtn.setEnabled(false);
        } else if ("-1".equals(ordersBean.getReport_status())) {//检测失败
            sureBtn.setText(getString(R.string.report_fail_1));
            sureBtn.setEnabled(false);
        } else if ("0".equals(ordersBean.getReport_status())) {//检测中
            sureBtn.setText(getString(R.string.report_creating));
            sureBtn.setEnabled(true);
        }else if ("1".equals(ordersBean.getReport_status())) {//检测完成
            sureBtn.setText(getString(R.string.view_report));
            sureBtn.setEnabled(true);
        } else {//默认
            sureBtn.setText(getString(R.string.sure));
            sureBtn.setEnabled(true);
        }
    }

    /**
     * Also called when the countdown runs out locally; the button then offers a new order.
     */
    private void bindClosedState() {
        countDownTimeTv.setVisibility(View.GONE);
        statusDesTv.setText(getString(R.string.order_closed));
        sureBtn.setText(getString(R.string.reorder));
        sureBtn.setEnabled(true);
    }

    @Override
    public void finishPage(View view) {
        onBackPressed();
    }

    /**
     * Each presenter outcome clears the spinner that refreshOrder turned on.
     */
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
        swipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void paySuccess() {

    }

    @Override
    public void payFail() {

    }

    public void payCancel() {

    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    /**
     * 开始倒计时
     *
     * @param timeSeconds 倒计时s
     */
    private void startCountdown(long timeSeconds) {
        // A refresh starts the countdown again, so the one running is stopped first.
        if (countdown != null) countdown.dispose();
        // intervalRange emits 0 through timeSeconds, the first value at once and then one per
        // second, so the view shows every value from the full time down to 00:00:00. Completion
        // follows the last value and calls onCountdownFinished; with timeSeconds 0 the view shows
        // 00:00:00 once and then finishes. The subscription is kept in countdown and also passed
        // to addDisposable. Values are observed on the main thread because they update a view.
        addDisposable(countdown =
                Observable
                        .intervalRange(0, timeSeconds + 1, 0, 1, TimeUnit.SECONDS)
                        .map(aLong -> VerifyOrderActivity.formatCountdown(timeSeconds, aLong))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showCountdownText, VerifyOrderActivity::logError, this::onCountdownFinished)
        );
    }

    /**
     * Turns an elapsed tick into the remaining time as HH:MM:SS, each part zero-padded to two
     * digits. For timeSeconds 3725 and tick 0, 3725 seconds remain: 3725 % 60 = 5 seconds, 3725 /
     * 60 = 62, 62 % 60 = 2 minutes and 62 / 60 = 1 hour, giving "01:02:05". Hours are not capped,
     * so 100 hours or more prints three digits.
     */
    private static String formatCountdown(long timeSeconds, Long aLong) throws Exception {
        aLong = timeSeconds - aLong;
        int second = (int) (aLong % 60);
        aLong = aLong / 60;
        int minute = (int) (aLong % 60);
        int hour = (int) (aLong / 60);
        StringBuilder timeStr = new StringBuilder();
        timeStr.append(hour < 10 ? "0" : "").append(hour).append(":").append(minute < 10 ? "0" : "").append(minute).append(":").append(second < 10 ? "0" : "").append(second);
        return timeStr.toString();
    }

    private void showCountdownText(String s) throws Exception {
        countDownTimeTv.setText(s);
    }

    /**
     * Logs only which thread the error arrived on.
     */
    private static void logError(Throwable e) throws Exception {
        LogUtil.error(TAG, "Throwable accept CurrentThread:" + Thread.currentThread());
    }

    /**
     * When time runs out, the order is marked closed ("2") only in memory and the closed state is
     * bound, so the button now starts a reorder. The next refresh replaces this with the server's
     * status.
     */
    private void onCountdownFinished() throws Exception {
        ToastUtil.showToast(VerifyOrderActivity.this, getString(R.string.order_closed));
        ordersBean.setStatus("2");
        bindClosedState();
    }


    /**
     * If the order's code is none of the three moXie codes, payment opens with request 113. For
     * those codes, an empty report status leads to MoxieUtil's task: on success it opens the
     * report and returns RESULT_OK, and a failure only shows a toast. A non-empty report status
     * opens the report at once.
     */
    private void handleUnpaidAction() {
        LogUtil.debug(TAG, "ordersBean.getReport_status(): -->" + ordersBean.getReport_status());
        if (!"moXieCarrier".equals(ordersBean.getCode()) && !"moXieBank".equals(ordersBean.getCode()) && !"moXieMail".equals(ordersBean.getCode())) {
            OrderPayActivity.actionStart(this, 113, ordersBean);
        } else {
            if (TextUtils.isEmpty(ordersBean.getReport_status())) {
                MoxieUtil.startMoxieTask(ordersBean, this, new MoxieUtil.OrderCallback() {
                    @Override
                    public void onSuccess() {
                        viewReport();
                        LogUtil.debug(TAG, " MoxieUtil.moxieCreateReport success");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showToast(VerifyOrderActivity.this, getString(R.string.report_fail));
                    }
                });
            } else {
                viewReport();
            }

        }
    }

    private void handlePaidAction() {
        viewReport();
    }

    /**
     * RESULT_OK is set before finishing so that the caller learns the order was replaced. The new
     * order screen gets the old order's category, description, tags and the person's name, phone
     * and ID card number.
     */
    private void reorder() {
        setResult(RESULT_OK);
        AddOrderActivity.actionStart(this, 114,
                ordersBean.getCategory_id(), ordersBean.getCategory_name(), ordersBean.getDescription(), ordersBean.getTags(),
                ordersBean.getRealname(), ordersBean.getPhone(), ordersBean.getId_card());
        finish();
    }

    /**
     * Finishes even when ViewReportWebViewActivity.actionStart declines to open, which happens for
     * report status "-1" or "2" and shows a toast instead.
     */
    private void viewReport() {
        ViewReportWebViewActivity.actionStart(this, 118, true, ordersBean);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK is ignored and the screen stays. For requests 112, 113 (pay),
        // 114 (new order) and 118 (report), an OK result is passed on to this screen's caller and
        // the screen closes.
        if (RESULT_OK != resultCode) {
            return;
        }

        if (112 == requestCode) {
            setResult(RESULT_OK);
            finish();
        } else if (113 == requestCode) {
            setResult(RESULT_OK);
            finish();
        } else if (114 == requestCode) {
            setResult(RESULT_OK);
            finish();
        } else if (118 == requestCode) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
