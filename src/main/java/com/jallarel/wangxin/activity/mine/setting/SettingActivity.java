/*
 * Shows the settings screen: cache size, entries to the two password-change pages, cache clearing
 * and logout. Clearing the cache needs the external-storage write permission. When it is missing,
 * the request result comes back to onRequestPermissionsResult under code 100, and both paths end
 * in a confirmation dialog whose positive button clears the cache and reruns initData to refresh
 * the size. Logout also goes through a dialog and then LogoutPresenter, and logoutSuccess clears
 * the stored session. Logout, finishPage and the back key each set RESULT_OK for the fragment that
 * started this page for a result.
 */
package com.jallarel.wangxin.activity.mine.setting;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.presenter.LogoutPresenter;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.util.CacheUtils;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.LogoutView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * description：设置页面
 */

public class SettingActivity extends BaseMvpActivity implements LogoutView {
    @BindView(R.id.cache_size_tv)
    TextView cacheSizeTv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.logout_btn)
    Button logoutBtn;
    @BindView(R.id.modify_psw_ll)
    LinearLayout modifyPswLl;
    @BindView(R.id.modify_pay_psw_ll)
    LinearLayout modifyPayPswLl;
    @BindView(R.id.clear_cache_ll)
    LinearLayout clearCacheLl;

    @Override
    protected BasePresenter createPresenter() {
        // Returns the LogoutPresenter that logout casts presenter to.
        return createSettingPresenter();
    }

    /**
     * Does nothing when the fragment is not attached to an activity; otherwise the result is
     * delivered back to that fragment under requestCode.
     */
    public static void actionStart(Fragment fragment, int requestCode) {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), SettingActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.setting));
    }

    @Override
    protected void initData() {
        // A failure while reading the cache size is reported to the crash reporter and shown as
        // the empty-cache text instead of ending the page.
        try {
            cacheSizeTv.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            cacheSizeTv.setText(getString(R.string.cache_empty));
        }
    }

    @Override
    protected void initListeners() {
        bindClick(modifyPswLl, this::onModifyPswClick);
        bindClick(modifyPayPswLl, this::onModifyPayPswClick);
        bindClick(clearCacheLl, this::onClearCacheClick);
        bindClick(logoutBtn, this::onLogoutClick);
    }

    private void onModifyPswClick(Object o) throws Exception {
        ModifyPwdActivity.actionStart(this);
    }

    private void onModifyPayPswClick(Object o) throws Exception {
        ModifyPayPswActivity.actionStart(this, getString(R.string.modify_pay_pwd));
    }


    private void onClearCacheClick(Object o) throws Exception {
        //先判断是否有权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            showClearCacheDialog();
        }

    }

    private void onLogoutClick(Object o) throws Exception {
        showLogoutDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 100) {
            // Only the first result is read, since a single permission is requested; an empty
            // results array counts as refused and shows the refusal toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showClearCacheDialog();
            } else {
                ToastUtil.showToast(this, getString(R.string.refuse_permission));
            }
        }
    }

    protected LogoutPresenter createSettingPresenter() {
        return new LogoutPresenter();
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void logoutSuccess() {
        AppPrefs.getInstance().setToken("");
        AppPrefs.getInstance().setUserInfo(null);
        // The button is disabled before finishing so it can't be pressed again in the meantime.
        logoutBtn.setEnabled(false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void logoutFail() {

    }

    @Override
    public void onNetworkConnectFailed() {

    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void finishPage(View v) {
        // This matches back and logout, so the caller receives RESULT_OK however the page is
        // closed.
        setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settting;
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }


    /**
     * 显示清空缓存dialog
     */
    private void showClearCacheDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.clear_cache_sure)).setPositiveButton(getString(R.string.sure), this::clearCache)
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }


    /**
     * 清空缓存
     */
    private void clearCache(DialogInterface dialog, int which) {
        //清空缓存
        CacheUtils.clearAllCache(getApplicationContext());
        // Rerunning initData reads the cache size again, so the label shows the size after
        // clearing.
        initData();
    }

    /**
     * 显示退出登录
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.tips))
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getString(R.string.sure_login_out)).setPositiveButton(getString(R.string.sure), this::logout)
                .setNegativeButton(getString(R.string.cancel), null)
                .create().show();
    }


    /**
     * 退出登陆
     */
    private void logout(DialogInterface dialog, int which) {
        //退出登录
        ((LogoutPresenter) presenter).logout();
    }

}
