/*
 * SMS-code login screen. Watchers on the phone and code fields, together with the agreement
 * checkbox, keep the login button enabled only when all three are filled. Sending a code first
 * validates the phone and then shows a captcha dialog; the requestSmsCodeSuccess callback starts
 * the countdown on the send view. doLogin validates the fields and passes the phone and the code
 * to the SmsLoginPresenter, and the outcome comes back through loginSuccess or loginFail. The
 * screen is started for a result so that a successful login can close the caller as well.
 */
package com.jallarel.wangxin.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.jallarel.wangxin.presenter.SmsLoginPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.util.ValidateUtils;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.QuickLoginView;

public class MsgCodeLoginActivity extends BaseMvpActivity implements QuickLoginView, VerifyCaptchaDialogFragment.OnSmsCodeListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.account_line)
    View accountLine;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.delete_phone_iv)
    ImageView deletePhoneIv;

    @BindView(R.id.sms_code_line)
    View smsCodeLine;

    @BindView(R.id.et_sms_code)
    EditText etSmsCode;

    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.tv_reg_protocol)
    TextView tvRegProtocol;


    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_goto_login)
    TextView tvGotoLogin;

    /**
     * Trimmed copy of the phone field, so a value such as " 138... " reaches validation and the
     * presenter without its spaces.
     */
    private String phone;
    /**
     * Trimmed copy of the code field, updated by its watcher and read again in doLogin.
     */
    private String smsCode;

    /**
     * Last computed enable state of the login button; initViews seeds it from the layout and
     * updateLoginButton recomputes it.
     */
    private boolean loginEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_code_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Uses startActivityForResult so the caller receives the RESULT_OK that loginSuccess sets;
     * LoginActivity passes 110 and finishes itself on that result.
     */
    public static void actionStart(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MsgCodeLoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void closePage(Object obj) throws Exception {
        finish();
    }

    @Override
    protected void initListeners() {
        bindClick(tvLeft, this::closePage);
        bindClick(tvGotoLogin, this::gotoLoginPage);
        bindClick(deletePhoneIv, this::clearPhone);
        bindClick(cdtCountdown, this::sendSmsCode);
        bindClick(tvRegProtocol, this::openUserProtocol);
        bindClick(btnLogin, this::submitLogin);
    }

    private void gotoLoginPage(Object o) throws Exception {
        // Goes through actionStart so the login screen's show flag is set, then finishes without a
        // result, so the caller sees RESULT_CANCELED.
        LoginActivity.actionStart(this);
        finish();
    }

    private void clearPhone(Object o) throws Exception {
        etPhone.setText("");
    }

    /**
     * Applies the same phone checks as doLogin, but to the untrimmed text; the dialog receives the
     * phone and the "sms_login" argument.
     */
    private void sendSmsCode(Object o) throws Exception {
        String phoneStr = etPhone.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phoneStr)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }
        VerifyCaptchaDialogFragment.newInstance(phoneStr, "sms_login")
                .show(getSupportFragmentManager(), "captcha");
    }

    private void openUserProtocol(Object o) throws Exception {
        CommonWebViewActivity.actionStart(this, true, tvRegProtocol.getText().toString(), "https://app.example/app/serviceAgreement");
    }

    private void submitLogin(Object o) throws Exception {
        doLogin();
    }



    /**
     * The null check covers a callback that arrives after unbind has cleared the fields; the
     * countdown is started with 60.
     */
    @Override
    public void requestSmsCodeSuccess() {
        if (cdtCountdown != null) {
            cdtCountdown.startCountDown(60);
        }
    }

    @Override
    protected void initViews() {
        loginEnabled = btnLogin.isEnabled();

        checkbox.setOnCheckedChangeListener(this::onAgreementChanged);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // Trimming means a field that holds only spaces counts as empty: the clear
                    // icon stays hidden and the button stays disabled.
                    phone = editable.toString().trim();
                    deletePhoneIv.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                } else {
                    deletePhoneIv.setVisibility(View.GONE);
                }
                updateLoginButton();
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
                    // A null editable leaves the previous code in place; the button is still
                    // re-evaluated.
                    smsCode = editable.toString().trim();
                }
                updateLoginButton();
            }
        });

        etPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        etSmsCode.setOnFocusChangeListener(this::onSmsFocusChanged);
    }

    private void onAgreementChanged(CompoundButton button, boolean isChecked) {
        updateLoginButton();
    }

    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        accountLine.setSelected(hasFocus);
    }

    private void onSmsFocusChanged(View view, boolean hasFocus) {
        smsCodeLine.setSelected(hasFocus);
    }

    private void updateLoginButton() {
        // Returns early when the button already matches, so setEnabled runs only on a change. For
        // example, phone "138..." with an empty code gives false, and typing "1" into the code
        // field with the box checked gives true.
        loginEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode) && checkbox.isChecked();
        if (loginEnabled && btnLogin.isEnabled()) {
            return;
        }
        if (!loginEnabled && !btnLogin.isEnabled()) {
            return;
        }
        btnLogin.setEnabled(loginEnabled);
    }

    @Override
    protected void initData() {
        // Fills in the saved account; setText fires the phone watcher, so phone, the clear icon
        // and the button state all update before the cursor is moved to the end.
        etPhone.setText(AppPrefs.getInstance().getAccount());
        Editable editable = etPhone.getText();
        if (editable != null) {
            etPhone.setSelection(editable.length());
        }
    }

    protected SmsLoginPresenter newPresenter() {
        return new SmsLoginPresenter();
    }

    /**
     * Checks run in this order: empty phone, phone format, empty code, then the agreement. The
     * first failure shows its toast and stops. The presenter receives the phone first and the code
     * second, both trimmed.
     */
    public void doLogin() {
        Editable phoneEditable = etPhone.getText();
        if (phoneEditable != null)
            phone = phoneEditable.toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }
        smsCode = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(mContext, getString(R.string.sms_code_cannot_be_null));
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtil.showToast(mContext, getString(R.string.please_agree_protocol_1));
            return;
        }
        ((SmsLoginPresenter) presenter).smsLogin(phone, smsCode);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void loginSuccess() {
        // The result is set before finish, so a LoginActivity that started this screen with 110
        // also closes; MainActivity is started with false.
        setResult(RESULT_OK);
        MainActivity.actionStart(this, false);
        finish();
    }

    @Override
    public void loginFail(boolean show) {
        // When the presenter passes false, the generic failure toast is not shown.
        if (show) {
            showMsg(getString(R.string.login_fail));
        }
    }

    @Override
    public void onNetworkConnectFailed() {

    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onTokenInvalidate() {

    }

}
