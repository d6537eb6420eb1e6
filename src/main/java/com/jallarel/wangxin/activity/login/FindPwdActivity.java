/*
 * Reset-password screen that collects a phone number, new password and SMS code. Each text watcher
 * caches its field's text and recomputes whether the submit button is enabled. Requesting a code
 * checks the phone and opens a captcha dialog. The countdown starts only when
 * requestSmsCodeSuccess is called back. Submitting reads all three fields again, checks them in a
 * fixed order, and hands them to FindPwdPresenter. Success moves to LoginActivity.
 */
package com.jallarel.wangxin.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.presenter.FindPwdPresenter;
import com.jallarel.wangxin.util.ValidateUtils;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.FindPasswordView;

/**
 * Also implements the captcha dialog's listener, so this screen is where the dialog and presenter
 * results arrive.
 */
public class FindPwdActivity extends BaseMvpActivity implements FindPasswordView, VerifyCaptchaDialogFragment.OnSmsCodeListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown;
    @BindView(R.id.show_or_hide)
    CheckBox showOrHideCb;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.account_Line)
    View accountLine;
    @BindView(R.id.sms_code_Line)
    View smsCodeLine;
    @BindView(R.id.pwd_Line)
    View pwdLine;
    @BindView(R.id.delete_phone_iv)
    ImageView deletePhoneIv;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Cached form state. The watchers update it while typing, and the click handlers overwrite
     * phone and password (and smsCode on submit) from the fields before they validate.
     */
    private boolean formValid;
    private String phone;
    private String password;
    private String smsCode;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initViews() {
        // Starts from the button's layout state, so the first updateLoginButtonState only calls
        // setEnabled if the state changes.
        formValid = btnLogin.isEnabled();
        showOrHideCb.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the phone field has text. A null editable hides
                // it without changing the cached phone.
                if (editable != null) {
                    phone = editable.toString();
                    deletePhoneIv.setVisibility(!TextUtils.isEmpty(phone) ? View.VISIBLE : View.GONE);
                } else {
                    deletePhoneIv.setVisibility(View.GONE);
                }
                updateLoginButtonState();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    password = editable.toString();
                }
                updateLoginButtonState();
            }
        });
        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    smsCode = editable.toString();
                }
                updateLoginButtonState();
            }
        });
        etPhone.setOnFocusChangeListener(this::onAccountFocusChanged);
        etPwd.setOnFocusChangeListener(this::onPwdFocusChanged);
        etSmsCode.setOnFocusChangeListener(this::onSmsFocusChanged);
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView,
                                             boolean isChecked) {
        // Checked shows the password as plain text, and unchecked masks it.
        etPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod
                .getInstance());
        // Puts the cursor back at the end of the text after the transformation switch.
        etPwd.setSelection(etPwd.getText().length());

    }

    private void onAccountFocusChanged(View view, boolean hasFocus) {
        accountLine.setSelected(hasFocus);
    }

    private void onPwdFocusChanged(View view, boolean hasFocus) {
        pwdLine.setSelected(hasFocus);
    }

    private void onSmsFocusChanged(View v, boolean hasFocus) {
        smsCodeLine.setSelected(hasFocus);
    }


    private void updateLoginButtonState() {
        // The button is enabled only when phone, password and code are all non-empty. Length and
        // format are checked at submit time, not here.
        formValid = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(smsCode);
        // The two early returns skip setEnabled when the button already matches formValid.
        if (formValid && btnLogin.isEnabled()) {
            return;
        }
        if (!formValid && !btnLogin.isEnabled()) {
            return;
        }
        btnLogin.setEnabled(formValid);
    }

    @Override
    protected void initData() {
        // Pre-fills the phone with the stored account and puts the cursor after it.
        etPhone.setText(AppPrefs.getInstance().getAccount());
        etPhone.setSelection(etPhone.getText().length());

    }

    @Override
    protected void initListeners() {
        bindClick(deletePhoneIv, this::clearPhoneInput);
        bindClick(tvLeft, this::closeActivity);
        bindClick(tvGotoLogin, this::gotoLogin);
        bindClick(cdtCountdown, this::requestSmsCode);
        bindClick(btnLogin, this::submitResetPassword);
    }

    private void clearPhoneInput(Object o) throws Exception {
        etPhone.setText("");
    }

    private void closeActivity(Object o) throws Exception {
        finish();
    }

    private void gotoLogin(Object o) throws Exception {
        LoginActivity.actionStart(this);
        finish();
    }

    //获取验证码
    private void requestSmsCode(Object o) throws Exception {
        // Password is read here but not checked. Only the phone must be non-empty and pass
        // ValidateUtils.isMobileNum before the dialog opens.
        phone = etPhone.getText().toString();
        password = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }

        // The dialog is shown under the tag "captcha" and receives "forget_password" together with
        // the phone number.
        VerifyCaptchaDialogFragment.newInstance(phone, "forget_password").show(getSupportFragmentManager(), "captcha");

    }

    private void submitResetPassword(Object o) throws Exception {
        //找回密码
        phone = etPhone.getText().toString();
        password = etPwd.getText().toString();
        smsCode = etSmsCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }
        // The allowed length is 6 to 20 characters inclusive. For example, 5 characters are
        // rejected and 20 are accepted.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showToast(mContext, getString(R.string.please_input_right_pwd));
            return;
        }

        // Checks run in this order: phone empty, phone format, password length, code empty. Only
        // the first failure shows a toast before the method returns.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(mContext, getString(R.string.sms_code_cannot_be_null));
            return;
        }
        ((FindPwdPresenter) presenter).findPassword(phone, password, smsCode);

    }

    @Override
    public void requestSmsCodeSuccess() {
        // unbind sets cdtCountdown to null, so a callback that arrives after that is skipped.
        if (cdtCountdown != null) {
            cdtCountdown.startCountDown(60);

        }
    }

    protected FindPwdPresenter newPresenter() {
        return new FindPwdPresenter();
    }
    @Override
    public void findPwdSuccess() {
        // After a successful reset the user goes to the login screen, and this screen is closed so
        // Back does not return to it.
        startActivity(new Intent(mContext, LoginActivity.class));
        finish();
    }

    @Override
    public void finPwdFail() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_pwd;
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
    public void showMsg(String msg) {

        ToastUtil.showToast(this,msg);

    }

}
