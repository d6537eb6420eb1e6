/*
 * Drives the sign-up screen. Three text watchers copy the phone, password and SMS code into
 * fields, and together with the agreement checkbox they decide whether the submit button is
 * enabled. Tapping the countdown view checks the phone and opens a captcha dialog; the 60-second
 * countdown starts only when requestSmsCodeSuccess is called. Submitting re-reads all three
 * inputs, checks them in a fixed order and passes them to the RegisterPresenter. A successful
 * registration opens MainActivity and closes this screen, and showMsg turns any message into a
 * toast.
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
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.jallarel.wangxin.presenter.RegisterPresenter;
import com.jallarel.wangxin.view.RegisterView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.util.ValidateUtils;
import com.jallarel.wangxin.util.ToastUtil;

public class RegisterActivity extends BaseMvpActivity implements RegisterView, VerifyCaptchaDialogFragment.OnSmsCodeListener {

    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_reg_protocol)
    TextView tvRegProtocol;
    @BindView(R.id.show_or_hide_cb)
    CheckBox showOrHideCb;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown;
    @BindView(R.id.account_line)
    View accountLine;
    @BindView(R.id.sms_code_line)
    View smsCodeLine;
    @BindView(R.id.pwd_line)
    View pwdLine;
    @BindView(R.id.delete_phone_iv)
    ImageView deletePhoneIv;
    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    /**
     * Latest text of each input, written by the watchers below. Each is null until its field first
     * changes, and TextUtils.isEmpty treats null as empty, so the button stays disabled.
     */
    private String phone;
    private String password;
    private String smsCode;

    /**
     * Seeded from the button's enabled state in the layout, then rewritten on every
     * updateRegisterButton call.
     */
    private boolean canRegister;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to the overridable createRegisterPresenter. onRegisterClicked later casts
        // presenter to RegisterPresenter, so whatever is returned must be one.
        return createRegisterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_registe;
    }

    @Override
    protected void initViews() {
        canRegister = btnLogin.isEnabled();
        showOrHideCb.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
        checkbox.setOnCheckedChangeListener(this::onAgreementChanged);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon whenever the phone text is empty, for example right after
                // clearPhone sets it to an empty string.
                if (s != null) {
                    phone = s.toString();
                    deletePhoneIv.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                } else {
                    deletePhoneIv.setVisibility(View.GONE);
                }
                // Runs on every edit, so the button state follows each keystroke.
                updateRegisterButton();
            }
        });

        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied password is stored as an empty string, which still counts as empty
                // and disables the button.
                if (s != null) {
                    password = s.toString();
                }
                updateRegisterButton();
            }
        });

        etSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    smsCode = s.toString();
                }
                updateRegisterButton();
            }
        });

        etPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        etPwd.setOnFocusChangeListener(this::onPwdFocusChanged);
        etSmsCode.setOnFocusChangeListener(this::onSmsCodeFocusChanged);
    }

    @Override
    protected void initData() {
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it again.
        etPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Keeps the cursor after the last character once the display mode changes.
        etPwd.setSelection(etPwd.getText().length());
    }

    private void onAgreementChanged(CompoundButton buttonView, boolean isChecked) {
        updateRegisterButton();
    }

    private void onPhoneFocusChanged(View v, boolean hasFocus) {
        // The underline is selected while the phone field has focus and cleared on blur; the
        // password and code lines follow the same rule.
        accountLine.setSelected(hasFocus);
    }

    private void onPwdFocusChanged(View v, boolean hasFocus) {
        pwdLine.setSelected(hasFocus);
    }

    private void onSmsCodeFocusChanged(View v, boolean hasFocus) {
        smsCodeLine.setSelected(hasFocus);
    }

    @Override
    protected void initListeners() {
        // Each handler receives the click as an Object and ignores it.
        bindClick(deletePhoneIv, this::clearPhone);
        bindClick(tvLeft, this::onBackClicked);
        bindClick(tvGotoLogin, this::onLoginClicked);
        bindClick(cdtCountdown, this::onGetSmsCodeClicked);
        bindClick(btnLogin, this::onRegisterClicked);
        bindClick(tvRegProtocol, this::onProtocolClicked);
    }

    private void clearPhone(Object o) throws Exception {
        etPhone.setText("");
    }

    private void onBackClicked(Object o) throws Exception {
        finish();
    }

    private void onLoginClicked(Object o) throws Exception {
        // Opens the login screen and finishes this one, so back does not return to registration.
        LoginActivity.actionStart(this);
        finish();
    }

    /**
     * Uses the same two phone checks as registration, empty first and then format. Either failure
     * shows a toast and opens no dialog.
     */
    private void onGetSmsCodeClicked(Object o) throws Exception {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }
        // The dialog gets the phone and a purpose tag. This method does not start the countdown.
        VerifyCaptchaDialogFragment fragment = VerifyCaptchaDialogFragment.newInstance(phone, "register");
        fragment.show(getSupportFragmentManager(), "captcha");
    }

    private void onRegisterClicked(Object o) throws Exception {
        // Reads the fields directly instead of trusting the watcher copies, so the values match
        // what is on screen at the moment of the tap.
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
        // Both ends are inclusive: 6 and 20 characters pass, while 5 or 21 show the toast.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.showToast(mContext, getString(R.string.please_input_right_pwd));
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(mContext, getString(R.string.sms_code_cannot_be_null));
            return;
        }
        // This check comes last, so its toast appears only after phone, password and code have all
        // passed.
        if (!checkbox.isChecked()) {
            ToastUtil.showToast(mContext, getString(R.string.please_agree_protocol_1));
            return;
        }
        ((RegisterPresenter) presenter).register(phone, password, smsCode);
    }

    private void onProtocolClicked(Object o) throws Exception {
        CommonWebViewActivity.actionStart(this, true, tvRegProtocol.getText().toString(), "https://app.registration.example/app/regAgreement");
    }

    @Override
    public void requestSmsCodeSuccess() {
        // The binding sets this view to null on unbind, so a late callback must not touch it.
        if (cdtCountdown != null) {
            cdtCountdown.startCountDown(60);
        }
    }

    private void updateRegisterButton() {
        // Example: phone and password filled, SMS code empty and the box checked gives false.
        canRegister = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(smsCode) && checkbox.isChecked();
        // These two early returns skip setEnabled when the button already matches canRegister.
        if (canRegister && btnLogin.isEnabled()) return;
        if (!canRegister && !btnLogin.isEnabled()) return;
        btnLogin.setEnabled(canRegister);
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void registerSuccess() {
        // Finishes after starting MainActivity, so back from the main screen does not return here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void registerFail() {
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
    public void showMsg(String msg) {
        // Any message passed in is shown only as a toast.
        ToastUtil.showToast(this, msg);
    }
}
