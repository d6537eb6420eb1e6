/*
 * Password login screen. The text watchers set up in initViews copy the phone and password fields
 * into the phone and password strings. Those strings, together with the agreement checkbox, drive
 * updateLoginButton, which enables the login button only when all three are present. A click on
 * the button runs doLogin, which re-reads the fields, validates them in a fixed order and passes
 * them to the LoginPresenter; the result comes back through loginSuccess or loginFail. SMS login
 * is started for a result with request code 110, and an OK result from it closes this screen as
 * well.
 */
package com.jallarel.wangxin.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.ButterKnife;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.presenter.LoginPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.model.UserProtocolBean;
import com.jallarel.wangxin.util.ValidateUtils;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.LoginView;

public class LoginActivity extends BaseMvpActivity implements LoginView {

    /**
     * Static, so one value is shared by every instance and outlives any single activity;
     * actionStart sets it to true and onStop sets it to false.
     */
    private static boolean show;//外部调出登录界面，true
    /**
     * Copy of the phone field, kept current by the phone watcher; it is null until the first edit,
     * which TextUtils.isEmpty treats as empty.
     */
    private String phone = null;
    /**
     * Copy of the password field, kept current by the password watcher and re-read by doLogin; it
     * is null until the first edit.
     */
    private String password = null;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.checkbox)
    CheckBox checkbox;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.show_or_hide_cb)
    CheckBox showOrHideCb;
    @BindView(R.id.account_Line)
    View accountLine;
    @BindView(R.id.pwd_line)
    View pwdLine;
    @BindView(R.id.delete_phone_iv)
    ImageView deletePhoneIv;
    @BindView(R.id.tv_left)
    View tvLeft;
    @BindView(R.id.tv_find_pwd)
    View tvFindPwd;
    @BindView(R.id.tv_goto_registe)
    View tvGotoRegiste;
    @BindView(R.id.tv_reg_protocol)
    TextView tvRegProtocol;
    @BindView(R.id.tv_msg_code_login)
    TextView tvMsgCodeLogin;

    @BindView(R.id.zxwk_user_tips_tv)
    TextView zxwkUserTipsTv;

    /**
     * Last computed enable state of the login button; initViews seeds it from the layout, and
     * updateLoginButton recomputes it on every input change.
     */
    private boolean loginEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //framework layout 绑定
        ButterKnife.bind(this);
    }

    /**
     * Sets the flag before starting the activity, so isShow is already true when the screen
     * appears; startActivity is used, so no result returns to the caller.
     */
    public static void actionStart(Context context) {
        setShow(true);
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void setShow(boolean isShow) {
        show = isShow;
    }

    public static boolean isShow() {
        return show;
    }

    @Override
    protected void initViews() {
        // Reads the button's state as the layout declares it; the first call to updateLoginButton
        // replaces it with the computed rule.
        loginEnabled = btnLogin.isEnabled();

        // The tip appears only when AppPrefs reports the sync-user option as on; otherwise it is
        // GONE and takes no space.
        zxwkUserTipsTv.setVisibility(AppPrefs.getInstance().isOpenZxwkSyncUser() ? View.VISIBLE : View.GONE);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the phone field holds text: typing "1"
                // shows it, and deleting back to "" hides it.
                if (editable != null) {
                    phone = editable.toString();
                    deletePhoneIv.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
                } else {
                    deletePhoneIv.setVisibility(View.GONE);
                }
                // Runs after every phone edit, including the setText in initData and the empty
                // setText in clearPhone, so the button always follows the field.
                updateLoginButton();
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
                // A null editable leaves the previous password value in place; the button is still
                // re-evaluated.
                if (editable != null) {
                    password = editable.toString();
                }
                updateLoginButton();
            }
        });

        // The agreement checkbox is the third input to the button rule, so any toggle recomputes
        // the button state.
        checkbox.setOnCheckedChangeListener(this::onAgreementChanged);

        showOrHideCb.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);

        etPhone.setOnFocusChangeListener(this::onPhoneFocusChanged);
        etPwd.setOnFocusChangeListener(this::onPwdFocusChanged);
    }

    private void onAgreementChanged(CompoundButton button, boolean isChecked) {
        updateLoginButton();
    }

    private void onPasswordVisibilityChanged(CompoundButton button, boolean isChecked) {
        // Checked shows the password as plain text and unchecked masks it; the cursor is then
        // moved to the end so typing continues after the last character.
        etPwd.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        Editable editable = etPwd.getText();
        if (editable != null) {
            etPwd.setSelection(editable.length());
        }
    }

    /**
     * Marks the phone underline as selected while the field has focus, and the password underline
     * does the same for its own field.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        accountLine.setSelected(hasFocus);
    }

    private void onPwdFocusChanged(View view, boolean hasFocus) {
        pwdLine.setSelected(hasFocus);
    }

    @Override
    protected void initListeners() {
        // Every handler takes one Object argument and declares throws Exception to fit the
        // callback that bindClick accepts.
        bindClick(tvMsgCodeLogin, this::gotoMsgCodeLogin);
        bindClick(deletePhoneIv, this::clearPhone);

        bindClick(tvLeft, this::closePage);
        bindClick(btnLogin, this::submitLogin);
        bindClick(tvFindPwd, this::gotoFindPwd);
        bindClick(tvGotoRegiste, this::gotoRegister);
        bindClick(tvRegProtocol, this::openUserProtocol);
    }

    private void gotoMsgCodeLogin(Object o) throws Exception {
        // Request code 110 is the one onActivityResult checks, so an OK result from the SMS screen
        // also finishes this one.
        MsgCodeLoginActivity.actionStart(this, 110);
    }

    private void clearPhone(Object o) throws Exception {
        etPhone.setText("");
    }

    private void closePage(Object o) throws Exception {
        finish();
    }

    private void submitLogin(Object o) throws Exception {
        doLogin();
    }

    private void gotoFindPwd(Object o) throws Exception {
        startActivity(new Intent(this, FindPwdActivity.class));
    }

    private void gotoRegister(Object o) throws Exception {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    private void openUserProtocol(Object o) throws Exception {
        // Opens the service agreement in the shared web view and passes the link's current text
        // along with the agreement address.
        CommonWebViewActivity.actionStart(this, true, tvRegProtocol.getText().toString(), "https://app.example/app/serviceAgreement");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this runs, isShow reports false until actionStart is called again.
        setShow(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Fills in the saved account. setText fires the phone watcher, so phone, the clear icon
        // and the button state all follow from it; the cursor is then placed at the end.
        etPhone.setText(AppPrefs.getInstance().getAccount());
        Editable editable = etPhone.getText();
        if (editable != null) {
            etPhone.setSelection(editable.length());
        }
    }

    /**
     * Returns early when the button already matches, so setEnabled runs only on a real change. For
     * example, with phone "138..." and password "a" but the box unchecked, the rule gives false;
     * checking the box gives true and enables the button.
     */
    private void updateLoginButton() {
        loginEnabled = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && checkbox.isChecked();
        if (loginEnabled && btnLogin.isEnabled()) {
            return;
        }
        if (!loginEnabled && !btnLogin.isEnabled()) {
            return;
        }
        btnLogin.setEnabled(loginEnabled);
    }

    /**
     * The bean and its reg agreement must be non-null, or this throws a NullPointerException;
     * their content is shown in the web view together with the protocol_1 string.
     */
    public void getProtocol(UserProtocolBean userRegProtocolBean) {
        CommonWebViewActivity.actionStart(this, true, false, getString(R.string.protocol_1), userRegProtocolBean.getReg_agreement().getContent());
    }

    /**
     * Factory behind createPresenter. doLogin casts presenter to LoginPresenter, so any override
     * must return that type or a subclass of it.
     */
    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void loginSuccess() {
        // Opens the main screen and finishes this one, so Back does not return to login.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void loginFail(boolean show) {
        // When the presenter passes false, the generic failure toast is not shown.
        if (show) showMsg(getString(R.string.login_fail));
    }

    @Override
    public void onNetworkConnectFailed() {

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

    /**
     * Reads the fields again instead of trusting the watcher copies. Checks run in this order:
     * empty phone, phone format through ValidateUtils.isMobileNum, empty password, then the
     * agreement. The first failure shows its toast and stops, so one click produces at most one
     * message. The presenter receives the password first and the phone second.
     */
    public void doLogin() {
        Editable phoneEditable = etPhone.getText();
        if (phoneEditable != null)
            phone = phoneEditable.toString();
        Editable pwdEditable = etPwd.getText();
        if (pwdEditable != null)
            password = pwdEditable.toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_empty));
            return;
        }
        if (!ValidateUtils.isMobileNum(phone)) {
            ToastUtil.showToast(mContext, getString(R.string.phone_num_error));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, getString(R.string.pwd_empty));
            return;
        }
        if (!checkbox.isChecked()) {
            ToastUtil.showToast(mContext, getString(R.string.please_agree_protocol_1));
            return;
        }
        ((LoginPresenter) presenter).login(password, phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as the user backing out of SMS login, leaves this screen
        // open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the request code that gotoMsgCodeLogin passes to
            // MsgCodeLoginActivity.actionStart.
            case 110:
                finish();
                break;
            default:
                break;
        }
    }

}
