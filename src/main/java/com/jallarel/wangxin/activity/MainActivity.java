/*
 * Hosts four tab fragments in one container and switches between them by showing the selected one
 * and hiding all others. Each fragment is created on first selection and found again later by tag.
 * All switching goes through the RadioGroup listener, and the mine tab needs a saved token,
 * otherwise the previous tab is checked again and login opens. A MinePresenter checks for updates
 * and loads user info, and the results come back through the AppUpdateView methods. A broadcast
 * receiver, given the FragmentManager on the first tab change, refreshes the mine and loans
 * fragments when login status changes. NativeCallback methods switch the tab bar on and off and
 * ask for login.
 */
package com.jallarel.wangxin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.presenter.MinePresenter;
import com.jallarel.wangxin.base.BaseFragment;
import com.jallarel.wangxin.base.BaseMvpActivity;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.view.AppUpdateView;
import com.jallarel.wangxin.callback.FragmentCallback;
import com.jallarel.wangxin.callback.NativeCallback;
import com.jallarel.wangxin.dialog.activity.CouponDialogActivity;
import com.jallarel.wangxin.dialog.activity.UpdateDialogActivity;
import com.jallarel.wangxin.fragment.FindFragment;
import com.jallarel.wangxin.fragment.HomePageFragment;
import com.jallarel.wangxin.fragment.LoansFragment;
import com.jallarel.wangxin.fragment.MineFragment;
import com.jallarel.wangxin.model.UpdateBean;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.KeyboardVisibilityHelper;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.StatusBarUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 * <p>
 * 底部Tab：首页 HomePageFragment、贷款 LoansFragment、发现 FindFragment、我的 MineFragment
 */

public class MainActivity extends BaseMvpActivity implements
        RadioGroup.OnCheckedChangeListener,
        NativeCallback, FragmentCallback, AppUpdateView {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView(R.id.rg_tab)
    RadioGroup mRgTab;

    @BindView(R.id.rb_loans)
    RadioButton rbLoans;

    /**
     * Time of the last Back press that showed the exit toast. A second press within DELAY_TIME of
     * it exits.
     */
    private long lastBackPressTime = 0;
    /**
     * Length of the double-press exit window, in milliseconds.
     */
    public static final long DELAY_TIME = 1500;
    private LoginReceiver loginReceiver;
    /**
     * 当前点击的Tab状态
     */
    private int currentTabId = R.id.rb_home_page;

    /**
     * The fragment now shown. It also decides how Back is handled and which page is reported to
     * TCAgent.
     */
    private Fragment currentFragment;
    /**
     * 管理所有的fragment
     */
    private FragmentManager fragmentManager;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers the intent to
     * onNewIntent. NEW_TASK is needed when context is not an Activity.
     */
    public static void actionStart(Context context, boolean isFromLoan) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (isFromLoan) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 把新的 Intent 分发给各个 Fragment
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relies on fragmentManager, which stays null until onCheckedChanged has handled a tab
        // change.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).handleIntent(intent);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected BasePresenter createPresenter() {
        // initViews casts presenter to MinePresenter, so newPresenter must return one.
        return newPresenter();
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setStatusBarDarkMode(this, false);
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter("login_status_change");
        // Listens for the login_status_change action. The receiver is unregistered in onDestroy,
        // and it does nothing until onCheckedChanged gives it a FragmentManager.
        registerReceiver(loginReceiver, intentFilter);


        LogUtil.debug("MainActivity", "HawkSave.getInstance().getLoadMarketOpen():-->" + AppPrefs.getInstance().isLoadMarketOpen());
        // The loans tab button is shown only while the loan-market flag in AppPrefs is on.
        rbLoans.setVisibility(AppPrefs.getInstance().isLoadMarketOpen() ? View.VISIBLE : View.GONE);

        // The listener is attached before the check below, so selecting the home tab goes through
        // onCheckedChanged and adds its fragment.
        mRgTab.setOnCheckedChangeListener(this);

        //默认首页
        mRgTab.check(currentTabId);
        // The update check always runs. User info loads only when a token is stored, and
        // userInfoSuccess saves it.
        if (presenter != null) {
            ((MinePresenter) presenter).checkUpdate();

            if (!TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
                ((MinePresenter) presenter).loadUserInfo();
            }
        }


        // Posted to run later on the UI thread, after the current setup work, and only then does
        // it attach the keyboard listener.
        mRgTab.post(() -> listenKeyboard());

        String cardNo = getIntent().getStringExtra("cardNo");
        if (!TextUtils.isEmpty(cardNo)) {
            // A cardNo extra in the launching intent opens the coupon dialog once setup has
            // finished.
            mRgTab.post(() -> showCouponDialog(cardNo));
        }


    }


    private void listenKeyboard() {
        new KeyboardVisibilityHelper(this).setStatusListener(this::setTabVisibility);
    }

    private void setTabVisibility(boolean isOpen) {
        // The keyboard hides the tab bar only while isTabVisible is true. When a page has hidden
        // the bar, closing the keyboard does not bring it back.
        if (isTabVisible) {
            mRgTab.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        }
    }


    private void showCouponDialog(String cardNo) {
        CouponDialogActivity.actionStart(this, cardNo);
    }

    /**
     * Turns off the base class's page tracking for this activity, because onCheckedChanged reports
     * each tab fragment to TCAgent itself.
     */
    @Override
    protected void initData() {
        /*不统计*/
        pageTrackingEnabled = false;
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        AppPrefs.getInstance().setUserInfo(userInfoBean);
    }

    @Override
    public void userInfoFail() {

    }

    @Override
    public void menus(ArrayList<MenuModel.Menu> menus) {

    }

    /**
     * 显示错误信息
     */
    @Override
    public void showMsg(String msg) {

    }

    /**
     * 登录状态失效
     */
    @Override
    public void onTokenInvalidate() {

    }

    /**
     * 网络连接错误
     */
    @Override
    public void onNetworkConnectFailed() {

    }

    public void showLoadingView() {
    }

    @Override
    public void hideLoadingView() {
    }

    /**
     * Ends tracking for the old fragment, then in one transaction shows or adds the chosen
     * fragment and hides all others, and starts tracking for the new one.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Lazily fetched on the first tab change and passed to the receiver right away, so
        // broadcasts can reach the fragments from then on.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            loginReceiver.setFragmentManager(fragmentManager);
        }
        if (currentFragment != null) {
            TCAgent.onPageEnd(MyApplication.getContext(), currentFragment.getClass().getCanonicalName());
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        switch (checkedId) {
            case R.id.rb_home_page:
                currentTabId = checkedId;
                // Each tab finds its fragment by tag first, so it is created only once and later
                // only shown again.
                currentFragment = fragmentManager.findFragmentByTag("HomePageFragment");
                if (currentFragment == null) {
                    currentFragment = HomePageFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, currentFragment, "HomePageFragment");
                } else {
                    fragmentTransaction.show(currentFragment);
                }
                break;
            case R.id.rb_loans:
                currentTabId = checkedId;
                currentFragment = fragmentManager.findFragmentByTag("LoansFragment");
                if (currentFragment == null) {
                    currentFragment = LoansFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, currentFragment, "LoansFragment");
                } else {
                    fragmentTransaction.show(currentFragment);
                }
                break;
            case R.id.rb_find:
                currentTabId = checkedId;
                currentFragment = fragmentManager.findFragmentByTag("FindFragment");
                if (currentFragment == null) {
                    currentFragment = FindFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, currentFragment, "FindFragment");
                } else {
                    fragmentTransaction.show(currentFragment);
                }
                break;
            case R.id.rb_mine:
                // Without a token, mRgTab.check re-enters this method for the previous tab, which
                // shows that fragment and commits its own transaction. Back here, currentFragment
                // already points to it, and the rest of this pass hides the others again.
                if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
                    mRgTab.check(currentTabId);
                    LoginActivity.actionStart(this);
                    break;
                }
                currentTabId = checkedId;
                currentFragment = fragmentManager.findFragmentByTag("MineFragment");
                if (currentFragment == null) {
                    currentFragment = MineFragment.newInstance();
                    fragmentTransaction.add(R.id.fragment_container, currentFragment, "MineFragment");
                } else {
                    fragmentTransaction.show(currentFragment);
                }
                break;
            default:
                break;
        }
        // Hides every fragment except the current one, so only one tab's content is visible at a
        // time.
        if (currentFragment != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                if (currentFragment != fragment) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }

        if (currentFragment != null) {
            TCAgent.onPageStart(MyApplication.getContext(), currentFragment.getClass().getCanonicalName());
        }

        fragmentTransaction.commit();
        // The commit runs right away, so a fast second tab change finds the fragment just added by
        // its tag and does not add a duplicate.
        fragmentManager.executePendingTransactions();
        // On the loans tab the bar follows isTabVisible, which that fragment controls through
        // pageLeave_enter.
        if (currentFragment instanceof LoansFragment) {
            mRgTab.setVisibility(isTabVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 贷款页先交给 Fragment 处理返回，其余页面两次返回退出
     */
    @Override
    public void onBackPressed() {
        // The loans fragment decides first and reports back through handleBackPressed. Elsewhere a
        // press at t=0 shows the toast, a press at t=1000 (under 1500) exits, and a press at
        // t=2000 would show the toast again.
        if (currentFragment instanceof LoansFragment) {
            ((LoansFragment) currentFragment).requestButtonBack(this::handleBackPressed);
        } else if (System.currentTimeMillis() - lastBackPressTime < DELAY_TIME) {
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleBackPressed(boolean result) {
        // false means the loans fragment handled Back itself, so neither exit nor toast happens.
        if (result) {
            if (System.currentTimeMillis() - lastBackPressTime < DELAY_TIME) {
                super.onBackPressed();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Must return a MinePresenter, because initViews casts presenter to that type.
     */
    protected MinePresenter newPresenter() {
        return new MinePresenter();
    }

    @Override
    public void fragmentOptions(int option) {
        // Option 1 switches to the find tab. check() sends this through onCheckedChanged like a
        // user tap.
        if (option == 1) {
            mRgTab.check(R.id.rb_find);
        }
    }


    @Override
    public void pageLeave_enter(boolean show) {
        // May be called from another thread, so the view change is moved to the UI thread.
        runOnUiThread(() -> setActivityVisible(show));
    }

    @Override
    public void NativeShare(String title) {

    }

    /**
     * 底部菜单是否可见
     */
    private boolean isTabVisible = true;

    /**
     * 底部菜单切换
     *
     * @param show 是否显示
     */
    private void setActivityVisible(boolean show) {
        // The flag is kept so that later keyboard events and loans-tab selection respect it.
        this.isTabVisible = show;
        LogUtil.debug("MainActivity", "activity show :" + show);
        mRgTab.setVisibility(isTabVisible ? View.VISIBLE : View.GONE);

    }


    @Override
    public void NativeLogin() {
        // The login tip and LoginActivity come 250 ms after this call.
        new Handler().postDelayed(MainActivity.this::showLoginTip, 250);
    }

    private void showLoginTip() {
        ToastUtil.showToast(this, getString(R.string.login_first));
        // The static flag is set before the activity starts, so LoginActivity can read it when it
        // opens.
        LoginActivity.setShow(true);
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Static, so it holds no reference to the activity. On a broadcast it gives MineFragment the
     * stored user info and tells LoansFragment to resend its client params.
     */
    private static class LoginReceiver extends BroadcastReceiver {

        FragmentManager fragmentManager;

        public void setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.verbose("LoginBC", "LoginBroadcastReceiver");
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MineFragment) {
                        ((MineFragment) fragment).userInfoSuccess(AppPrefs.getInstance().getUserInfo());
                    }
                    if (fragment instanceof LoansFragment) {
                        ((LoansFragment) fragment).sendClientParams();
                    }
                }
            }
        }
    }

    @Override
    public void findNewVersion(UpdateBean data) {
        // No dialog opens when the server's version equals "1.0.0", the same string GuideActivity
        // stores as the app version.
        if (data.getVersion().equals("1.0.0")) {
            return;
        }
        UpdateDialogActivity.actionStart(this, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered in initViews, and this null check skips unregistering if
        // initViews never ran.
        if (loginReceiver != null)
            unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

}
