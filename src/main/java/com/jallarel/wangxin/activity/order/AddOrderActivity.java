/*
 * Collects a real name, phone number and ID card number for a report order in one category, checks
 * them, and asks AddOrderPresenter to create the order. The category id, name, description and
 * tags arrive as Intent extras from one of four actionStart overloads, and one overload also
 * carries a coupon in a Bundle. initViews and initData fill the screen and prefill the fields from
 * the cached user info; focus listeners and a text watcher give early feedback. submitOrder runs
 * its checks in a fixed order and stops at the first failure. A successful response opens
 * VerifyOrderActivity with request 113, and a RESULT_OK reply is passed on to this page's caller
 * before it closes.
 */
package com.jallarel.wangxin.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.presenter.AddOrderPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.util.ValidateUtils;
import com.jallarel.wangxin.view.AddOrderView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class AddOrderActivity extends BaseMvpActivity implements AddOrderView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.gif_iv)
    ImageView gifIv;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.des_tv)
    TextView desTv;
    @BindView(R.id.real_name_et)
    EditText realNameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.check_box)
    CheckBox checkBox;
    @BindView(R.id.tags_container_ll)
    LinearLayout tagsContainerLl;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.user_agreement_tv)
    TextView userAgreementTv;
    @BindView(R.id.sample_tv)
    TextView sampleTv;

    /**
     * Set in initViews and used by the title and getPageName; before initViews runs, getPageName
     * appends "null".
     */
    private String categoryName;//报告名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mmediatelyi_detect;
    }

    /**
     * Uses startActivity, so the caller gets no result, and the extras hold no "request" or
     * coupon.
     */
    public static void actionStart(Context context, String categoryId, String categoryName, String des, ArrayList<String> tags) {
        Intent intent = new Intent(context, AddOrderActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("des", des);
        intent.putStringArrayListExtra("tags", tags);
        context.startActivity(intent);
    }

    /**
     * This is the only overload that stores a "request" extra and a coupon; a null couponBean is
     * put into the Bundle as null and read back as null in addOrderResponse.
     */
    public static void actionStart(Activity activity, int request, String categoryId, String categoryName, String des, ArrayList<String> tags, CouponModel.CouponBean couponBean) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        intent.putExtra("request", request);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("des", des);
        intent.putStringArrayListExtra("tags", tags);
        Bundle bundle = new Bundle();
        bundle.putParcelable("couponBean", couponBean);

        // Logs the coupon's card number, or a fixed text when there is no coupon, to trace whether
        // the coupon reached this page.
        LogUtil.log("111add order activity action start coupon bean:-->" + (couponBean == null ? "couponBean is null" : couponBean.getCard_no()));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Stores name, phone and idCardNo extras besides the category data, and starts the page for a
     * result under the given request code.
     */
    public static void actionStart(Activity activity, int request, String categoryId, String categoryName, String des, ArrayList<String> tags, String realName, String phone, String idCardNo) {
        Intent intent = new Intent(activity, AddOrderActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("des", des);
        intent.putExtra("name", realName);
        intent.putExtra("phone", phone);
        intent.putExtra("idCardNo", idCardNo);
        intent.putStringArrayListExtra("tags", tags);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Same extras as the Activity overload, but the result is delivered to the fragment's
     * onActivityResult.
     */
    public static void actionStart(Fragment fragment, int request, String categoryId, String categoryName, String des, ArrayList<String> tags, String realName, String phone, String idCardNo) {
        Intent intent = new Intent(fragment.getActivity(), AddOrderActivity.class);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("des", des);
        intent.putExtra("name", realName);
        intent.putExtra("phone", phone);
        intent.putExtra("idCardNo", idCardNo);
        intent.putStringArrayListExtra("tags", tags);
        fragment.startActivityForResult(intent, request);
    }

    @Override
    protected void initViews() {
        // Read first because the title and getPageName both depend on it.
        categoryName = getIntent().getStringExtra("category_name");
        tvTitle.setText(categoryName);
        startScanAnimation();
        //手机号码错误，则弹吐司
        phoneEt.setOnFocusChangeListener(this::onPhoneFocusChange);

        //身份证号码校验
        idCardEt.setOnFocusChangeListener(this::onIdCardFocusChange);

        //转大写
        idCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    String s = editable.toString();
                    if (!TextUtils.isEmpty(s)) {
                        if (s.contains("x")) {
                            // setText fires this watcher again; the second pass finds no "x" and
                            // stops. For example, "11010x" becomes "11010X" and then the loop
                            // ends.
                            idCardEt.setText(s.replaceAll("x", "X"));
                            if (idCardEt.hasFocus()) {
                                idCardEt.requestFocus();
                                // setText moves the caret to the start, so while the field has
                                // focus it is put back at the end of the trimmed text.
                                idCardEt.setSelection(idCardEt.getText().toString().trim().length());
                            }
                        }
                    }
                }
            }
        });
    }

    private void onPhoneFocusChange(View view, boolean hasFocus) {
        // Checks only when focus leaves a non-empty field, so an untouched field shows no toast;
        // submitOrder still checks it again.
        if (!hasFocus) {
            String phone = phoneEt.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)) {
                boolean mobileNum = ValidateUtils.isMobileNum(phone);
                if (!mobileNum) {
                    ToastUtil.showToast(this, getString(R.string.phone_num_error));
                }
            }
        }
    }

    private void onIdCardFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String idCard = idCardEt.getText().toString().trim();
            if (!TextUtils.isEmpty(idCard)) {
                boolean validID = ValidateUtils.isIdCardNum(idCard);
                if (!validID) {
                    ToastUtil.showToast(this, getString(R.string.please_input_right_id_num));
                }
            }
        }
    }

    @Override
    protected String getPageName() {
        // Adds the category to the page name, e.g. the base name followed by " : " and the
        // category name.
        return super.getPageName() + " : " + categoryName;

    }

    @Override
    protected void initData() {
        // The description comes straight from the "des" extra that every actionStart overload
        // sets.
        desTv.setText(getIntent().getStringExtra("des"));
        //填充用户数据
        UserInfoBean userInfo = AppPrefs.getInstance().getUserInfo();
        if (userInfo != null) {
            // Each field is filled only when its cached value is non-empty; user info with no
            // real_info leaves both name and ID blank.
            if (userInfo.getReal_info() != null && !TextUtils.isEmpty(userInfo.getReal_info().getRealname())) {
                realNameEt.setText(userInfo.getReal_info().getRealname());
            }

            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                phoneEt.setText(userInfo.getPhone());
            }

            if (userInfo.getReal_info() != null && !TextUtils.isEmpty(userInfo.getReal_info().getId_card())) {
                idCardEt.setText(userInfo.getReal_info().getId_card());
            }
        }

        //添加TAG
        addTags();
    }

    private void onSureClick(Object o) throws Exception {
        submitOrder();
    }

    @Override
    protected void initListeners() {
        //提交
        bindClick(sureBtn, this::onSureClick);

        bindClick(userAgreementTv, this::onAgreementClick);

        bindClick(sampleTv, this::onSampleClick);
    }

    private void onAgreementClick(Object o) throws Exception {
        // Opens the agreement page, using the link's own text as the page title.
        CommonWebViewActivity.actionStart(this, true, userAgreementTv.getText().toString(), "https://app.report-service.example/app/dataAnalysisAgreement");
    }

    private void onSampleClick(Object o) throws Exception {
        String categoryId = getIntent().getStringExtra("category_id");
        // Appends the category id as a query parameter with order_no set to "default"; a missing
        // extra is joined as the text "null".
        CommonWebViewActivity.actionStart(this, true, getString(R.string.sample_report), "https://app.report-service.example/app/report" + "?category_id=" + categoryId + "&order_no=" + "default");
    }

    private void addTags() {
        //获取标签
        List<String> tags = getIntent().getStringArrayListExtra("tags");
        // A missing tag list adds no views; each tag is inflated with attachToRoot false and then
        // added explicitly, so it is added only once.
        if (tags != null) {
            //填充控件
            for (String tag : tags) {
                View v = LayoutInflater.from(this).inflate(R.layout.layout_immediate_detect_tags, tagsContainerLl, false);
                TextView tagTv = v.findViewById(R.id.tag_tv);
                // Removes every space, bullet, space sequence, e.g. "A • B" becomes "AB".
                tag = tag.replace(" \u2022 ", "");
                tagTv.setText(tag);
                tagsContainerLl.addView(v);
            }
        }
    }

    private void startScanAnimation() {
        // Rotates scanIv about its own centre from 0 to 360 degrees every 2000 ms; a repeat count
        // of -1 means it never stops, and the linear interpolator keeps the speed even.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        scanIv.startAnimation(rotateAnimation);
    }

    /**
     * The checks run in this order: login, name, phone, ID card, agreement box, category id; the
     * first failure shows a toast or opens login and stops.
     */
    private void submitOrder() {
        //请求前检验是否登录
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken()) || AppPrefs.getInstance().getUserInfo() == null) {
            //未登录 跳转登录界面
            LoginActivity.actionStart(this);
            return;
        }
        // A blank name and a name rejected by isValidName both give the same toast.
        if (TextUtils.isEmpty(realNameEt.getText().toString().trim()) || !ValidateUtils.isValidName(realNameEt.getText().toString().trim())) {
            ToastUtil.showToast(this, getString(R.string.please_input_real_name));
            return;
        }
        String phone = phoneEt.getText().toString().trim();
        boolean mobileNum = ValidateUtils.isMobileNum(phone);
        // The phone has no separate empty check here; isMobileNum alone decides.
        if (!mobileNum) {
            ToastUtil.showToast(this, getString(R.string.phone_num_valid));
            return;
        }
        String idCard = idCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(idCard) || !ValidateUtils.isIdCardNum(idCard)) {
            ToastUtil.showToast(this, getString(R.string.please_input_id_card_num_valid));
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtil.showToast(this, getString(R.string.agree_protocol));
            return;
        }
        String id = getIntent().getStringExtra("category_id");
        // A missing category id shows no toast; it is only reported to CrashReport as a caught
        // exception, and no request is sent.
        if (TextUtils.isEmpty(id)) {
            CrashReport.postCatchedException(new Throwable("category_id is null"));
            return;
        }
        requestAddOrder(id);
    }

    private void requestAddOrder(String id) {
        ((AddOrderPresenter) presenter).addOrder(id, realNameEt.getText().toString().trim(), phoneEt.getText().toString().trim(), idCardEt.getText().toString().trim());
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void addOrderResponse(OrdersBean ordersBean) {
        // Every overload puts extras, so this branch always runs; when no coupon was passed,
        // couponBean is null and setCard(null) is called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            CouponModel.CouponBean couponBean = extras.getParcelable("couponBean");
            ordersBean.setCard(couponBean);
            LogUtil.log("222add order activity action start coupon bean:-->" + (couponBean == null ? "couponBean is null" : couponBean.getCard_no()));
        }
        //校对订单界面
        VerifyOrderActivity.actionStart(this, 113, "FROM_ADD", ordersBean);

    }

    @Override
    public void addOrderFail() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request 113 with RESULT_OK, this page reports RESULT_OK under its own request code
        // and closes; a caller that used startActivity receives nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 113) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter delegates to newPresenter, so the cast to AddOrderPresenter in
        // requestAddOrder depends on that method's return type.
        return newPresenter();
    }

    protected AddOrderPresenter newPresenter() {
        return new AddOrderPresenter();
    }
}
