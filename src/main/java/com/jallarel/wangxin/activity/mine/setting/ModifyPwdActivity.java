/*
 * Changes the login password. The user types the old password, a new one and its confirmation, and
 * each field has a checkbox that toggles whether it is shown as plain text. Three text watchers
 * copy the fields into oldPassword, newPassword and surePassword and call updateSureButtonState,
 * which enables the confirm button only while all three are non-empty. On click the fields are
 * reread trimmed and validated in order before the presenter's modifyPassword runs. On success the
 * stored token and user info are cleared and the login screen is opened.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.presenter.ModifyPasswordPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.ModifyPasswordView;

/**
 * description：修改密码页面
 */
public class ModifyPwdActivity extends BaseMvpActivity implements CompoundButton.OnCheckedChangeListener, ModifyPasswordView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pwd_old_tv)
    EditText pwdOldTv;
    @BindView(R.id.pwd_new_tv)
    EditText pwdNewTv;
    @BindView(R.id.pwd_sure_tv)
    EditText pwdSureTv;
    @BindView(R.id.check_box_old)
    CheckBox checkBoxOld;
    @BindView(R.id.check_box_new)
    CheckBox checkBoxNew;
    @BindView(R.id.check_box_sure)
    CheckBox checkBoxSure;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    /**
     * These mirror the three fields. The watchers write them untrimmed, onSureClick overwrites
     * them with trimmed text, and each is null until its first edit.
     */
    private String oldPassword;
    private String newPassword;
    private String surePassword;

    @Override
    protected BasePresenter createPresenter() {
        return createModifyPwdPresenter();
    }

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, ModifyPwdActivity.class);
        activity.startActivity(intent);
    }

    protected ModifyPasswordPresenter createModifyPwdPresenter() {
        return new ModifyPasswordPresenter();
    }

    /**
     * The button is only touched when its state must flip. Untrimmed values count here, so a field
     * holding only spaces enables the button, and onSureClick then reports that field as empty
     * after trimming.
     */
    private void updateSureButtonState() {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(surePassword)) {
            if (sureBtn.isEnabled()) {
                sureBtn.setEnabled(false);
            }
        } else {
            if (!sureBtn.isEnabled()) {
                sureBtn.setEnabled(true);
            }
        }
    }

    @Override
    protected void initViews() {
        // This runs before any watcher is attached and while all three values are null, so the
        // button starts disabled.
        updateSureButtonState();
        tvTitle.setText(getString(R.string.modify_pwd));
        checkBoxOld.setOnCheckedChangeListener(this);
        checkBoxNew.setOnCheckedChangeListener(this);
        checkBoxSure.setOnCheckedChangeListener(this);
        pwdOldTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A null Editable keeps the previous value, but the button state is still
                // recomputed.
                if (editable != null) {
                    oldPassword = editable.toString();
                }
                updateSureButtonState();
            }
        });
        pwdNewTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    newPassword = editable.toString();
                }
                updateSureButtonState();
            }
        });
        pwdSureTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    surePassword = editable.toString();
                }
                updateSureButtonState();
            }
        });
    }

    @Override
    protected void initListeners() {
        bindClick(sureBtn, this::onSureClick);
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
        return R.layout.activity_modify_psw;
    }

    private void onSureClick(Object o) throws Exception {
        // Rereading the fields trimmed replaces the watcher values, so leading or trailing spaces
        // are neither validated nor sent.
        oldPassword = pwdOldTv.getText().toString().trim();
        newPassword = pwdNewTv.getText().toString().trim();
        surePassword = pwdSureTv.getText().toString().trim();
        // Checks run in the order old, new, confirmation, then equality, and only the first
        // failure is reported. For example, new "abc" with confirmation "abd" shows the mismatch
        // toast and sends nothing.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(this, getString(R.string.input_pwd));
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(this, getString(R.string.input_new_pwd));
        } else if (TextUtils.isEmpty(surePassword)) {
            ToastUtil.showToast(this, getString(R.string.please_input_sure_new_pwd));
        } else if (!newPassword.equals(surePassword)) {
            ToastUtil.showToast(this, getString(R.string.twice_input_inconformity));
        } else {
            showLoadingView();
            ((ModifyPasswordPresenter) presenter).modifyPassword(oldPassword, newPassword);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The identity check picks the field that belongs to the checkbox that fired. Checked
        // shows the text as typed, and unchecked masks it again.
        if (checkBoxOld == compoundButton) {
            pwdOldTv.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

        } else if (checkBoxNew == compoundButton) {
            pwdNewTv.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());

        } else if (checkBoxSure == compoundButton) {
            pwdSureTv.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public void modifySuccess() {
        //需要登录
        AppPrefs.getInstance().setToken("");
        // As the note above says, the user must log in again: the token is emptied and the cached
        // user removed before the login screen starts and this page finishes.
        AppPrefs.getInstance().setUserInfo(null);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void modifyFail() {

    }

    @Override
    public void showMsg(String msg) {
        // Presenter messages appear as toasts.
        ToastUtil.showToast(this, msg);
    }
}
