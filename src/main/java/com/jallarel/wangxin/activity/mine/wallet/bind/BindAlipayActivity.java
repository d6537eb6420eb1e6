/*
 * Lets the user bind or change the Alipay account used for withdrawals, confirmed by an SMS code
 * sent to the phone number in the cached user info. Tapping the send button opens a captcha dialog
 * for that phone. When the code request succeeds, requestSmsCodeSuccess starts a 60-second
 * countdown on the button. Submitting checks the account, real name and code fields and passes
 * them to BindAlipayPresenter. On bindSuccess the cached user info is updated and RESULT_OK goes
 * back to the screen that started this one.
 */
package com.jallarel.wangxin.activity.mine.wallet.bind;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.jallarel.wangxin.presenter.BindAlipayPresenter;
import com.jallarel.wangxin.view.BindAccountView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.ToastUtil;

/**
 * 绑定支付宝
 */

public class BindAlipayActivity extends BaseMvpActivity implements BindAccountView, VerifyCaptchaDialogFragment.OnSmsCodeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.alipay_account_et)
    EditText alipayAccountEt;
    @BindView(R.id.real_name_et)
    EditText realNameEt;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.msg_code_et)
    EditText msgCodeEt;
    @BindView(R.id.dividing_line_v)
    View dividingLineV;
    @BindView(R.id.send_msg_code_tv)
    CountDownTextView sendMsgCodeTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindAlipayActivity.class);
        intent.putExtra("needBackForResult", true);
        // The screen is started for a result, so the caller can react to the RESULT_OK set in
        // bindSuccess.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.modify_alipay_bind));
        // The phone number comes from the cached user info, not from user input, so the code goes
        // to the account's stored phone; this line assumes getUserInfo returns a non-null bean.
        phoneTv.setText(AppPrefs.getInstance().getUserInfo().getPhone());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        bindClick(sendMsgCodeTv, this::onSendCodeClick);

        bindClick(sureBtn, this::onSubmitClick);
    }

    private void onSendCodeClick(Object view) throws Exception {
        // An empty phone, for example when the cached user info holds no number, stops here with a
        // toast and no dialog.
        String phoneNum = phoneTv.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
        } else {
            showCaptchaDialogAndSendCode(phoneNum);
        }
    }

    private void showCaptchaDialogAndSendCode(String phoneNum) {
        // The second argument names the SMS purpose. The bank-card screen passes the same value,
        // so both bindings use one code scene.
        VerifyCaptchaDialogFragment dialogFragment = VerifyCaptchaDialogFragment.newInstance(phoneNum, "change_withdrawal_info");
        dialogFragment.show(getSupportFragmentManager(), "captcha");
    }

    @Override
    public void requestSmsCodeSuccess() {
        // Called through OnSmsCodeListener after the dialog's code request succeeds; starts a
        // 60-second countdown on the send button.
        sendMsgCodeTv.startCountDown(60);
    }

    private void onSubmitClick(Object view) throws Exception {
        // The fields are trimmed and checked in screen order. The first empty one shows its own
        // toast and returns, so a blank real name stops the submit even when the account is
        // filled.
        String alipayAccount = alipayAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(alipayAccount)) {
            ToastUtil.showToast(this, getString(R.string.please_input_alipay_account));
            return;
        }
        String alipayName = realNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(alipayName)) {
            ToastUtil.showToast(this, getString(R.string.please_input_real_name));
            return;
        }
        String captchaCode = msgCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtil.showToast(this, getString(R.string.input_sms_code));
            return;
        }

        ((BindAlipayPresenter) presenter).bindAlipay(alipayAccount, alipayName, captchaCode);
    }

    protected BindAlipayPresenter newPresenter() {
        return new BindAlipayPresenter();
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
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void bindSuccess() {
        // The saved values are read again from the input fields, trimmed the same way as in
        // onSubmitClick.
        UserInfoBean bean = AppPrefs.getInstance().getUserInfo();
        bean.setAlipay_no(alipayAccountEt.getText().toString().trim());
        bean.setAlipay_realname(realNameEt.getText().toString().trim());
        // "1" is the value stored as the bound flag, and setUserInfo then writes the edited bean
        // back to AppPrefs.
        bean.setIs_bind_alipay("1");
        AppPrefs.getInstance().setUserInfo(bean);
        // RESULT_OK reports the new binding to the caller that used actionStart; bindFail leaves
        // the screen open instead.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindFail() {

    }
}
