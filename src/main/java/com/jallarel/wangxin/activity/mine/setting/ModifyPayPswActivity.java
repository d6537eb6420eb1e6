/*
 * Lets the user set a new six-digit pay password, confirmed by an SMS code. The CodeView, paired
 * with a KeyboardView, reports each edit through onValueChanged and a full entry through
 * onComplete, and both store the digits in payPassword. Typing in the SMS field runs
 * afterTextChanged, and all three of these decide whether the confirm button is enabled. Tapping
 * the countdown opens a captcha dialog for the cached user's phone, and requestSmsCodeSuccess
 * starts a 60-second countdown. The confirm click hands the password and code to the presenter,
 * and modifySuccess marks the cached user as having a pay password before the page closes.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.presenter.ModifyPasswordPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.CountDownTextView;
import com.jallarel.wangxin.dialog.fragment.VerifyCaptchaDialogFragment;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.ModifyPasswordView;
import com.smartown.codeView.CodeView;
import com.smartown.codeView.KeyboardView;

/**
 * description：修改交易密码
 */
public class ModifyPayPswActivity extends BaseMvpActivity implements TextWatcher, View.OnFocusChangeListener,
        ModifyPasswordView, VerifyCaptchaDialogFragment.OnSmsCodeListener, CodeView.Listener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.password_view)
    CodeView passwordView;//输入密码
    @BindView(R.id.et_sms_code)
    EditText etSmsCode; //验证码
    @BindView(R.id.cdt_countdown)
    CountDownTextView cdtCountdown; //倒计时
    @BindView(R.id.password_input)
    KeyboardView passwordInput; //安全键盘
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * Latest digits from the CodeView, written by onValueChanged and onComplete; it stays null
     * until the first entry, which is why every check uses TextUtils.isEmpty.
     */
    private String payPassword;
    /**
     * Number of digits in the pay password. afterTextChanged checks the same length.
     */
    private final int passwordLength = 6;

    @Override
    protected BasePresenter createPresenter() {
        // The factory's declared return type is what makes the ModifyPasswordPresenter cast in
        // onSureClick hold.
        return createModifyPwdPresenter();
    }

    /**
     * initViews shows the title extra both as the page title and as the confirm button's label.
     */
    public static void actionStart(Activity activity, String title) {
        Intent intent = new Intent(activity, ModifyPayPswActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    protected ModifyPasswordPresenter createModifyPwdPresenter() {
        return new ModifyPasswordPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        sureBtn.setText(getIntent().getStringExtra("title"));
        // The button starts disabled; only the CodeView and SMS-field callbacks turn it on, once
        // both inputs are present.
        setSureEnabled(false);
        //初始化键盘
        passwordView.setShowType(CodeView.SHOW_TYPE_PASSWORD);
        passwordView.setLength(passwordLength);
        // passwordInput is attached to passwordView, and this activity then listens for its value
        // changes and completion.
        passwordInput.setCodeView(passwordView);
        passwordView.setListener(this);

        // Giving focus to the SMS field or the countdown hides the custom keyboard through
        // onFocusChange.
        etSmsCode.setOnFocusChangeListener(this);
        cdtCountdown.setOnFocusChangeListener(this);
        etSmsCode.addTextChangedListener(this);
    }

    @Override
    protected void initListeners() {
        bindClick(cdtCountdown, this::onCountdownClick);
        bindClick(sureBtn, this::onSureClick);
        bindClick(passwordView, this::onPasswordViewClick);

    }

    /**
     * 点击验证码倒计时
     *
     * @param o click
     */
    private void onCountdownClick(Object o) throws Exception {
        // The phone number comes from the cached user info and is trimmed; the literal
        // "change_pay_password" is passed along with it.
        VerifyCaptchaDialogFragment
                .newInstance(AppPrefs.getInstance().getUserInfo().getPhone().trim(), "change_pay_password")
                .show(getSupportFragmentManager(), "captcha");
    }

    /**
     * 点击确定修改按钮
     *
     * @param o click
     */
    private void onSureClick(Object o) throws Exception {
        String smsCode = etSmsCode.getText().toString().trim();
        // The password is checked before the SMS code, so when both are empty only the
        // new-password prompt is shown and nothing is sent.
        if (TextUtils.isEmpty(payPassword))
            ToastUtil.showToast(this, getString(R.string.input_new_pwd));
        else if (TextUtils.isEmpty(smsCode))
            ToastUtil.showToast(this, getString(R.string.please_input_verification_code));
        else {
            showLoadingView();
            ((ModifyPasswordPresenter) presenter).modifyPayPassword(payPassword, smsCode);
        }
    }

    /**
     * 键盘点击事件
     *
     * @param o click
     */
    private void onPasswordViewClick(Object o) throws Exception {
        passwordInput.show();
    }

    /**
     * 验证码请求成功
     */
    @Override
    public void requestSmsCodeSuccess() {
        // The null check covers a callback that arrives after unbind has cleared the view fields.
        if (cdtCountdown != null)
            cdtCountdown.startCountDown(60);
    }

    @Override
    public void onValueChanged(String s) {
        LogUtil.log("ModifyPayPswActivity", "onValueChanged");
        // Any edit short of completion disables the button, so a partial password can't be
        // submitted even when an SMS code is already typed.
        payPassword = s;
        setSureEnabled(false);
    }

    @Override
    public void onComplete(String s) {
        LogUtil.log("ModifyPayPswActivity", "onComplete");
        payPassword = s;
        // Completion enables the button only if an SMS code is already present. For example, six
        // digits with an empty code field leave it disabled until afterTextChanged sees text
        // there. The keyboard is then hidden.
        setSureEnabled(!TextUtils.isEmpty(etSmsCode.getText().toString().trim()));
        passwordInput.setVisibility(View.GONE);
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
    protected int getLayoutId() {
        return R.layout.activity_modify_pay_psw;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The button is enabled only when payPassword has at least passwordLength characters and
        // the trimmed SMS code is non-empty; with payPassword "12345" and code "8888" it stays
        // disabled.
        setSureEnabled(!TextUtils.isEmpty(payPassword) && payPassword.length() >= passwordLength && !TextUtils.isEmpty(etSmsCode.getText().toString().trim()));
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Only gaining focus hides the keyboard; losing focus leaves it as it is.
        if (b) {
            passwordInput.setVisibility(View.GONE);
        }
    }


    /**
     * 设置确定按钮是否可点击
     *
     * @param enable 是否可点击
     */
    private void setSureEnabled(boolean enable) {
        sureBtn.setEnabled(enable);
    }


    @Override
    public void modifySuccess() {
        // Setting is_pay_password to "1" and saving the user back updates the cached flag to match
        // the new pay password; this step is skipped when no user is cached, and the page closes
        // either way.
        UserInfoBean userInfoBean = AppPrefs.getInstance().getUserInfo();
        if (userInfoBean != null) {
            userInfoBean.setIs_pay_password("1");
            AppPrefs.getInstance().setUserInfo(userInfoBean);
        }
        finish();
    }

    @Override
    public void modifyFail() {

    }

    @Override
    public void showMsg(String msg) {
        // Messages from the presenter are shown as toasts.
        ToastUtil.showToast(this, msg);
    }
}
