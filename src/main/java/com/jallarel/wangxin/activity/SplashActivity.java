/*
 * Splash screen that requests five runtime permissions every time it starts, then starts the data
 * load through the presenter. The presenter reports back through openLoanMarket. From there the
 * screen goes to MainActivity after a minimum display time, or to GuideActivity. A refusal shows a
 * reusable dialog. Confirming that dialog starts the same load as a grant, so loading is not
 * blocked on the permissions. lastStartTime links the moment the load starts to the delay worked
 * out when the result comes back.
 */
package com.jallarel.wangxin.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.dialog.PermissionDialog;
import com.jallarel.wangxin.presenter.OpenLoanMarketPresenter;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.LoanMarketView;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * Splash screen that asks for permissions, loads data through OpenLoanMarketPresenter, then opens
 * MainActivity or GuideActivity.
 */
public class SplashActivity extends BaseMvpActivity implements LoanMarketView {
    /**
     * Set in startLoadingData just before the presenter call. openLoanMarket subtracts it from the
     * current time to get how long the splash has already been shown.
     */
    private long lastStartTime = 0;
    /**
     * Created on the first refusal and kept afterwards. onStart dismisses it before it requests
     * the permissions again.
     */
    private AlertDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected BasePresenter createPresenter() {
        return newSplashPresenter();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    /**
     * The cardNo extra set here is read in gotoMainActivity and passed on unchanged to
     * MainActivity.
     */
    public static void actionStart(Context context, String cardNo) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("cardNo", cardNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d("SplashActivity", "getIntent().getFlags():" + getIntent().getFlags());
        super.onCreate(savedInstanceState);
    }

    /**
     * 检查权限
     */
    @Override
    protected void onStart() {
        LogUtil.d("SplashActivity", "onStart");
        super.onStart();
        // onStart runs again when the screen comes back into view, for example after the refusal
        // dialog led the user to settings. An old dialog is closed before the new request can show
        // another one.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Exactly one of the two callbacks follows. A denial builds the tip and shows the dialog,
        // and a grant starts loading.
        AndPermission.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .onDenied(this::showPermissionDeniedTip)
                .onGranted(this::onPermissionGranted)
                .start();
    }

    /**
     * Builds the tip from the refusal text, the denied permission labels joined by "、", and a
     * closing hint. Permissions not listed here add nothing; fine and coarse location share one
     * label.
     */
    private void showPermissionDeniedTip(List permissions) {
        String tip = getString(R.string.refuse_permission);
        String permissionsStr = "";
        for (String s : (List<String>) permissions) {
            LogUtil.d("SplashActivity", "s:-->" + s);
            if (Manifest.permission.READ_PHONE_STATE.equals(s)) {
                permissionsStr = permissionsStr + (TextUtils.isEmpty(permissionsStr) ? "" : "、") + getString(R.string.permission_0);
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(s)) {
                permissionsStr = permissionsStr + (TextUtils.isEmpty(permissionsStr) ? "" : "、") + getString(R.string.permission_2);
            } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(s)) {
                permissionsStr = permissionsStr + (TextUtils.isEmpty(permissionsStr) ? "" : "、") + getString(R.string.permission_1);
            } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(s) || (Manifest.permission.ACCESS_COARSE_LOCATION.equals(s) && !permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))) {
                permissionsStr = permissionsStr + (TextUtils.isEmpty(permissionsStr) ? "" : "、") + getString(R.string.permission_4);
            }
        }
        tip = tip + permissionsStr + getString(R.string.permission_tips);
        showRefuseDialog(tip);
    }

    private void onPermissionGranted(List permissions) {
        startLoadingData();
    }

    /**
     * Called from both the grant callback and the refusal-dialog confirm. Each call resets
     * lastStartTime, so the 1.5 second minimum counts from the most recent load.
     */
    private void startLoadingData() {
        lastStartTime = System.currentTimeMillis();
        ((OpenLoanMarketPresenter) presenter).loadOpenLoanMarket();
    }

    /**
     * 权限被拒绝的显示
     */
    private void showRefuseDialog(String tip) {
        // The dialog is built once and reused, with the new tip, on later refusals.
        if (dialog == null) {
            dialog = PermissionDialog.showPermissionDialog(this, tip,
                    this::onRefuseDialogConfirm);
        } else {
            dialog.setMessage(tip);
            dialog.show();
        }
    }

    /**
     * Confirming the refusal does not ask for the permissions again; it goes straight to loading.
     */
    private void onRefuseDialogConfirm(DialogInterface dialogInterface, int i) {
        startLoadingData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 初始化P层
     */
    protected OpenLoanMarketPresenter newSplashPresenter() {
        return new OpenLoanMarketPresenter();
    }

    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void openLoanMarket() {
        // MainActivity is reached only when the stored version equals "1.0.0" and isFirstTime is
        // false. Every other case opens GuideActivity at once, with no delay.
        if ("1.0.0".equals(AppPrefs.getInstance().getAppVersion()) && !AppPrefs.getInstance().isFirstTime()) {
            long time2 = System.currentTimeMillis();
            long time = time2 - lastStartTime;
            LogUtil.i("SplashActivity", "time1:" + lastStartTime);
            LogUtil.i("SplashActivity", "time2:" + time2);
            LogUtil.i("SplashActivity", "time:" + time);
            // keep the splash visible for at least 1.5 seconds
            time = time > 1500 ? 0 : 1500 - time;
            LogUtil.i("SplashActivity", "time-->:" + time);
            // Posting through the splash view runs gotoMainActivity on the UI thread after the
            // delay.
            findViewById(R.id.splash_view).postDelayed(this::gotoMainActivity, time);
        } else {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void gotoMainActivity() {
        // A return to the screen while a navigation is pending posts a second one; only the first
        // opens MainActivity.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // When the screen was started through actionStart(Context) there is no extra, and
        // getStringExtra passes null along.
        intent.putExtra("cardNo", getIntent().getStringExtra("cardNo"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onTokenInvalidate() {

    }

    @Override
    public void onNetworkConnectFailed() {
        // The toast adds the app name from resources to a fixed network-failure text.
        ToastUtil.showToast(this, "网络异常，请检查网络设置，重启" + getString(R.string.app_name));
    }

    @Override
    public void showMsg(String msg) {

        ToastUtil.showToast(this,msg);

    }

}
