/*
 * Lets the user bind or change the bank card used for withdrawals, confirmed by an SMS code sent
 * to the phone number in the cached user info. The send button opens a captcha dialog for that
 * phone. A successful code request then starts a 60-second countdown, but only while the button is
 * still bound. Submitting checks four fields before calling BindBankCardPresenter. On bindSuccess
 * the card number, holder name and bound flag are written to the cached user info, and RESULT_OK
 * goes back to the caller.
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
import com.jallarel.wangxin.presenter.BindBankCardPresenter;
import com.jallarel.wangxin.view.BindCardView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.ToastUtil;

public class BindBankCardActivity extends BaseMvpActivity implements BindCardView, VerifyCaptchaDialogFragment.OnSmsCodeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.fl_toolbar)
    FrameLayout flToolbar;
    @BindView(R.id.bank_card_et)
    EditText bankCardEt;
    @BindView(R.id.bank_name_et)
    EditText bankNameEt;
    @BindView(R.id.bank_card_account_name_et)
    EditText bankCardAccountNameEt;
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
        return R.layout.activity_bind_bank_card;
    }

    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        intent.putExtra("needBackForResult", true);
        // The screen is started for a result, so the caller learns of a successful binding through
        // the RESULT_OK set in bindSuccess.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.modify_bank_card_bind));
        // The phone number comes from cached user info and cannot be edited here; this line
        // assumes getUserInfo returns a non-null bean.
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
        String phoneNum = phoneTv.getText().toString().trim();
        // An empty stored phone stops here with a toast, and no captcha dialog is shown.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
        } else {
            showCaptchaDialogAndSendCode(phoneNum);
        }
    }

    private void showCaptchaDialogAndSendCode(String phoneNum) {
        // The bank-card and Alipay screens use the same SMS scene value, so a code is requested
        // for the same purpose on both.
        VerifyCaptchaDialogFragment dialogFragment = VerifyCaptchaDialogFragment.newInstance(phoneNum, "change_withdrawal_info");
        dialogFragment.show(getSupportFragmentManager(), "captcha");
    }

    @Override
    public void requestSmsCodeSuccess() {

        // The null check covers this callback arriving after unbind has cleared the bound views,
        // for example once the activity has finished.
        if (sendMsgCodeTv != null) {
            sendMsgCodeTv.startCountDown(60);
        }
    }

    private void onSubmitClick(Object view) throws Exception {
        // Card number, bank name, account holder and code are checked in that order, each trimmed.
        // The first empty one shows its own toast and ends the submit.
        String bankCard = bankCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankCard)) {
            ToastUtil.showToast(this, getString(R.string.input_bank_card));
            return;
        }
        String bankName = bankNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(bankName)) {
            ToastUtil.showToast(this, getString(R.string.input_bank));
            return;
        }
        String accountName = bankCardAccountNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(accountName)) {
            ToastUtil.showToast(this, getString(R.string.input_bank_card_owner));
            return;
        }
        // The presenter call below takes card number, holder name, bank name and code, which is
        // not the order of the checks. Arguments must therefore be matched by meaning, not by
        // position.
        String captchaCode = msgCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(captchaCode)) {
            ToastUtil.showToast(this, getString(R.string.input_sms_code));
            return;
        }

        ((BindBankCardPresenter) presenter).bindBankCard(bankCard, accountName, bankName, captchaCode);
    }

    protected BindBankCardPresenter newPresenter() {
        return new BindBankCardPresenter();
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
        UserInfoBean bean = AppPrefs.getInstance().getUserInfo();
        // The card number and holder name are read again from the fields and trimmed as on submit.
        // The bank name typed here goes to the presenter but is not copied into the cached bean.
        bean.setBankcard_no(bankCardEt.getText().toString().trim());
        bean.setBankcard_realname(bankCardAccountNameEt.getText().toString().trim());
        // "1" is the stored bound flag, and setUserInfo writes the edited bean back to AppPrefs.
        bean.setIs_bind_bank("1");
        AppPrefs.getInstance().setUserInfo(bean);
        // RESULT_OK tells the caller the binding succeeded; bindFail leaves the screen open so the
        // user can try again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void bindFail() {

    }
}
