/*
 * Shows a full-screen, dialog-style list of coupons with a count label, filled from results that
 * arrive in batches. initViews requests new coupons, and getNewCards appends each batch to a
 * static list. When a batch is empty and a card number is known, getNewCards asks for that card,
 * and getCard appends the result. A COUPON_MSG_PUSH broadcast can replace the card number and
 * request new coupons again while the dialog is open. close clears the static list, unregisters
 * the receiver and finishes, and the close button, dataError and onPause all call it.
 */
package com.jallarel.wangxin.dialog.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.adapter.mine.CouponNewAdapter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.recyclerDivider.DividerItemDecorationFTFF;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.presenter.CouponPresenter;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.view.CouponDialogView;

import java.util.ArrayList;
import java.util.List;

public class CouponDialogActivity extends BaseMvpActivity implements CouponDialogView {
    // Coupons collected while the dialog is shown; cleared on close
    private static List<CouponModel.CouponBean> couponList;
    private CouponNewAdapter couponAdapter;

    @BindView(R.id.coupons_number_tv)
    TextView couponsNumberTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MsgPushReceiver msgReceiver;

    // Card number to query once no new coupons are returned
    private static String cardNo;

    // Value of Context.RECEIVER_NOT_EXPORTED (API 33)
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Clears the static card number left by an earlier dialog, then passes the new one as the
     * card_no extra, which initViews reads back.
     */
    public static void actionStart(Context mActivity, String mCardNo) {
        cardNo = null;
        Intent intent = new Intent(mActivity, CouponDialogActivity.class);
        intent.putExtra("card_no", mCardNo);
        mActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        pageTrackingEnabled = false;
        // Taps outside the window don't finish the activity, so only close ends it.
        this.setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        // The receiver holds only the presenter, not the activity. The cast expects the
        // CouponPresenter built by newPresenter.
        msgReceiver = new MsgPushReceiver((CouponPresenter) presenter);
        IntentFilter intentFilter = new IntentFilter("COUPON_MSG_PUSH");
        // The overload that takes flags needs API 33. Passing the not-exported flag keeps other
        // apps from delivering COUPON_MSG_PUSH to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(msgReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(msgReceiver, intentFilter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_dialog;
    }

    @Override
    protected void initListeners() {

    }

    protected CouponPresenter newPresenter() {
        return new CouponPresenter();
    }

    @Override
    protected void initViews() {
        // Stretches the window to fill the screen's width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        couponAdapter = new CouponNewAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecorationFTFF(this, 3, 0));
        couponAdapter.bindToRecyclerView(recyclerView);
        // Shows the placeholder until the first batch arrives.
        couponsNumberTv.setText(this.getString(R.string.coupon_number, "--"));
        cardNo = this.getIntent().getStringExtra("card_no");
        LogUtil.d("CouponDialogActivity", "cardNo:" + cardNo);
        if (presenter != null)
            ((CouponPresenter) presenter).getNewCoupon();
    }

    /**
     * Appends each batch to the static list, so the count adds up across calls. For example, a
     * batch of 2 shows "2". A following empty batch keeps "2" and, if cardNo is non-empty, queries
     * that card; getCard then adds the card's coupon and the label shows "3". A null batch counts
     * as empty.
     */
    @Override
    public void getNewCards(List<CouponModel.CouponBean> newCouponList) {
        if (newCouponList == null)
            newCouponList = new ArrayList<>();
        if (couponList == null)
            couponList = new ArrayList<>();
        couponList.addAll(newCouponList);
        // The label field is null once bindings are cleared, and a zero count shows the
        // placeholder.
        if (couponsNumberTv != null)
            couponsNumberTv.setText(this.getString(R.string.coupon_number, couponList.size() == 0 ? "--" : couponList.size() + ""));
        // The adapter keeps its initial empty list until at least one coupon exists.
        if (couponList.size() > 0)
            couponAdapter.setNewData(couponList);
        LogUtil.d("CouponDialogActivity", "cacheList.size():" + couponList.size());
        // Only an empty batch triggers the card query.
        if (newCouponList.size() == 0) {
            LogUtil.d("CouponDialogActivity", "cardNo:" + cardNo);
            if (!TextUtils.isEmpty(cardNo))
                ((CouponPresenter) presenter).queryCard(cardNo);
        }
    }

    @Override
    public void getCard(CouponModel.CouponBean coupon) {
        if (coupon != null) {
            if (couponList == null)
                couponList = new ArrayList<>();
            couponList.add(coupon);
            if (couponsNumberTv != null)
                couponsNumberTv.setText(this.getString(R.string.coupon_number, couponList.size() == 0 ? "--" : couponList.size() + ""));
            if (couponList.size() > 0)
                couponAdapter.setNewData(couponList);
        }
    }

    @Override
    public void dataError() {
        // Any data error ends the dialog.
        close();
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    // The dialog is dismissed as soon as it leaves the foreground
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("CouponDialogActivity", "onStop");
        close();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    public void close() {
        if (couponList != null)
            couponList = null;
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
        finish();
    }

    /**
     * A static nested class that holds only the presenter. Each broadcast replaces the outer
     * static cardNo with its card_no extra, which is null when the extra is absent and then stops
     * the card query. It then requests new coupons again.
     */
    private static class MsgPushReceiver extends BroadcastReceiver {

        private CouponPresenter presenter;

        private MsgPushReceiver(CouponPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("CouponDialogActivity", "MsgPushBroadcastReceiver");
            cardNo = intent.getStringExtra("card_no");
            LogUtil.d("CouponDialogActivity", "cardNo:" + cardNo);
            if (presenter != null)
                presenter.getNewCoupon();
        }
    }

}
