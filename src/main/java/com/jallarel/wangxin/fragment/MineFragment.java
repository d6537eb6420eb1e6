/*
 * Shows the user's profile page: avatar, masked phone, nickname, a fixed grid of three shortcuts
 * and a server-driven menu list, with pull-to-refresh. At start and on new intents, cached user
 * data from AppPrefs is drawn through userInfoSuccess, the same method UserInfoPresenter calls
 * after a refresh; menus arrive through menus. Each click handler first checks for a saved token
 * and opens LoginActivity instead when the token is empty. Screens that can change account data
 * are started for a result with request codes 117 to 119, and onActivityResult redraws or reloads
 * the page when they return OK.
 */
package com.jallarel.wangxin.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.activity.login.LoginActivity;
import com.jallarel.wangxin.activity.message.MessageTypeActivity;
import com.jallarel.wangxin.activity.mine.AboutActivity;
import com.jallarel.wangxin.activity.mine.CouponActivity;
import com.jallarel.wangxin.activity.mine.FeedBackActivity;
import com.jallarel.wangxin.activity.mine.HelpCenterActivity;
import com.jallarel.wangxin.activity.mine.MemberInfoActivity;
import com.jallarel.wangxin.activity.mine.RecommendationActivity;
import com.jallarel.wangxin.activity.mine.setting.SettingActivity;
import com.jallarel.wangxin.activity.mine.wallet.MyWalletActivity;
import com.jallarel.wangxin.activity.order.MyOrdersMainActivity;
import com.jallarel.wangxin.activity.webview.CommonWebViewActivity;
import com.jallarel.wangxin.adapter.mine.MineAdapter;
import com.jallarel.wangxin.adapter.mine.MineHorizontalAdapter;
import com.jallarel.wangxin.presenter.UserInfoPresenter;
import com.jallarel.wangxin.base.BaseMvpFragment;
import com.jallarel.wangxin.base.BasePresenter;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.base.widget.RoundImageView;
import com.jallarel.wangxin.base.widget.recyclerDivider.TopDividerItemDecoration;
import com.jallarel.wangxin.base.widget.swiperefresh.CCMagicSwipeRefreshLayout;
import com.jallarel.wangxin.base.widget.swiperefresh.SwipeRefreshLayout;
import com.jallarel.wangxin.dialog.activity.WechatOfficialAccountDialogActivity;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.jallarel.wangxin.model.mine.MineBean;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.LogUtil;
import com.jallarel.wangxin.util.SwipeScaleUtil;
import com.jallarel.wangxin.util.ToastUtil;
import com.jallarel.wangxin.view.MineView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseMvpFragment implements SwipeRefreshLayout.OnRefreshListener, MineView {

    /**
     * Static and never reset here, so the real-name reminder appears at most once across all
     * instances for as long as the class stays loaded.
     */
    private static boolean realNameDialogShown;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.roundImageView)
    RoundImageView mRoundImageView;
    @BindView(R.id.nickname)
    TextView mNickname;
   @BindView(R.id.recycler)
    RecyclerView recyclerView;//				我的设置->我的钱包,我的订单
    @BindView(R.id.recycle_common)
    RecyclerView mRecycler;//	常用功能				常用功能模块,动态返回
    @BindView(R.id.rl_msg)
    View msgRl;
    @BindView(R.id.refresh_layout)
    CCMagicSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.btn_not_login)
    TextView btnNoLogin;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    /**
     * Created by the first non-empty menus call and reused after that.
     */
    private MineAdapter adapter;

    @Override
    protected BasePresenter getPresenter() {
        // Each call builds a new UserInfoPresenter through createPresenter.
        return createPresenter();
    }

    public MineFragment() {
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void handleIntent(Intent intent) {

        // Redraws from the cached user info without a network request.
        userInfoSuccess(AppPrefs.getInstance().getUserInfo());


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // INVISIBLE rather than GONE, so the back button's space stays in the layout.
        ivBack.setVisibility(View.INVISIBLE);
        // Couples the pull gesture of the refresh layout with the background image through
        // SwipeScaleUtil.
        SwipeScaleUtil.bindScaleEffect(mRefreshLayout, bgIv);
        return view;
    }


    private void initExtra() {
    }

    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void userInfoSuccess(UserInfoBean userInfoBean) {
        LogUtil.d("MineFragment", "mRefreshLayout.isRefreshing():-->" + mRefreshLayout.isRefreshing());
        // Only a pull-to-refresh result is written back to AppPrefs; calls made while no refresh
        // is running, such as from initViews or handleIntent, pass data that already came from
        // AppPrefs.
        if (mRefreshLayout.isRefreshing()) {
            AppPrefs.getInstance().setUserInfo(userInfoBean);//保存数据
        }
        // The spinner is stopped on every path, including a null user.
        mRefreshLayout.setRefreshing(false);

        // The user counts as logged out when either the bean is null or no token is saved, so
        // cached info alone does not show a logged-in page.
        if (userInfoBean == null || TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            mNickname.setText(getString(R.string.click_avatar_login_in));
            btnNoLogin.setText(getString(R.string.un_login_in));
            mRoundImageView.setImageResource(R.mipmap.default_avatar);
            checkBox.setChecked(false);
        } else {//已登陆
            // Any nonzero message value checks the box; zero clears it.
            checkBox.setChecked(userInfoBean.getMessage() != 0);
            String phone = userInfoBean.getPhone();
            // A phone longer than 8 characters keeps its first 3 characters and everything from
            // index 7 on, with "****" in between: "12345678901" becomes "123****8901", and a
            // 9-character "123456789" becomes "123****89". Shorter or empty numbers show the
            // not-added text instead.
            if (!TextUtils.isEmpty(phone) && phone.length() > 8) {
                phone = phone.substring(0, 3) + "****" + phone.substring(7);
                mNickname.setText(phone);
            } else {
                mNickname.setText(getString(R.string.un_add_phone));
            }

            // The nickname is read from AppPrefs, not from userInfoBean; after a refresh the two
            // match because the bean was just saved above.
            String nickname = AppPrefs.getInstance().getUserInfo().getNickname();
            btnNoLogin.setText(TextUtils.isEmpty(nickname) ? getString(R.string.un_set_nickname) : nickname);

            // With no avatar URL, or with no activity attached, the image already shown is left in
            // place.
            if (!TextUtils.isEmpty(userInfoBean.getAvatar()) && getActivity() != null) {
                Glide.with(getActivity()).load(userInfoBean.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.default_avatar)).into(mRoundImageView);
            }

            // The reminder shows when real-name info is missing or lacks an ID card or a real
            // name; the static flag is set right after show, so later refreshes skip it.
            if (!realNameDialogShown && (userInfoBean.getReal_info() == null || TextUtils.isEmpty(userInfoBean.getReal_info().getId_card()) || TextUtils.isEmpty(userInfoBean.getReal_info().getRealname()))) {
                new AlertDialog.Builder(getActivity())
                        .setCancelable(false)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.not_yet_real_name_authentication))
                        .setNegativeButton(getString(R.string.cancel), null)
                        .setPositiveButton(getString(R.string.to_complete), (dialog, which) -> onRealNameDialogConfirm(dialog, which))
                        .show();
                realNameDialogShown = true;
            }
        }

    }

    private void onRealNameDialogConfirm(DialogInterface dialog, int which) {
        // Opens member info with request code 119, the same code openMemberInfo uses, so an OK
        // return reloads the data through onActivityResult.
        MemberInfoActivity.actionStart(this, 119);
    }

    /**
     * Presenter获取失败
     */
    @Override
    public void userInfoFail() {
        // Only stops the spinner; the screen keeps what it showed before.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * token失效
     * 该处为用户信息请求,用户信息请求失效时处理
     */
    @Override
    public void onTokenInvalidate() {
        // Like the other failure callbacks, this only stops the spinner and leaves the displayed
        // data untouched.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示toast
     */
    @Override
    public void showMsg(String msg) {
        mRefreshLayout.setRefreshing(false);
        // Stops the spinner first, so a message from a failed refresh does not leave the indicator
        // running.
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void onNetworkConnectFailed(){
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void onRefresh() {
        // Reloads both user info and the menu list; the presenter answers through userInfoSuccess
        // or the failure callbacks, and through menus. Nothing happens when there is no presenter.
        if (presenter != null) {
            ((UserInfoPresenter) presenter).loadUserInfo();
            ((UserInfoPresenter) presenter).loadMenus();
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initViews() {
        super.initViews();
        initMenuGrid();
        initExtra();
        mRefreshLayout.setOnRefreshListener(this);
        // Cached data is drawn first so the page is filled before any network result arrives; the
        // menus are then requested.
        userInfoSuccess(AppPrefs.getInstance().getUserInfo());
        if (presenter != null)
            ((UserInfoPresenter) presenter).loadMenus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {

    }

    private void initMenuGrid() {
        // Three columns for three fixed entries, so the grid fills a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        List<MineBean> list = new ArrayList<>();
        list.add(new MineBean(getString(R.string.my_orders), R.mipmap.icon_mine_order));
        list.add(new MineBean(getString(R.string.invite_friends), R.mipmap.icon_mine_recommend_friend));
        list.add(new MineBean(getString(R.string.my_wallet), R.mipmap.icon_mine_wallet));

        MineHorizontalAdapter adapter = new MineHorizontalAdapter(list);
        // Positions follow the add order above: 0 is orders, 1 is invite friends, 2 is wallet.
        adapter.setOnItemClickListener((adapter1, view, position) -> onMenuGridItemClick(adapter1, view, position));
        recyclerView.setAdapter(adapter);
    }

    private void onMenuGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Logged-out users are sent to login for every grid entry; positions other than 0 to 2 do
        // nothing.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            LoginActivity.actionStart(getActivity());
            return;
        }
        switch (position) {
            default:
                break;
            case 0://我的订单
                MyOrdersMainActivity.actionStart(getActivity());
                break;
            case 1://邀请好友
                RecommendationActivity.actionStart(getActivity());
                break;
            case 2://我的钱包
                MyWalletActivity.actionStart(getActivity());
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Most views go through the base class's bindClick; llWechat uses a plain click listener
        // with a View-typed handler instead.
        bindClick(msgRl, MineFragment.this::onMessageClick);
        bindClick(btnNoLogin, MineFragment.this::onNicknameClick);
        bindClick(mRoundImageView, MineFragment.this::onAvatarClick);
        bindClick(llCoupon, MineFragment.this::onCouponClick);
        bindClick(llHelp, MineFragment.this::onHelpClick);
        llWechat.setOnClickListener(MineFragment.this::onWechatClick);
        bindClick(llFeedback, MineFragment.this::onFeedbackClick);
        bindClick(llAbout, MineFragment.this::onAboutClick);
        bindClick(llSetting, o -> onSettingClick(o));


    }

    private void onMessageClick(Object o) throws Exception {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            LoginActivity.actionStart(getActivity());
            return;
        }
        // Started for a result with code 118, so an OK return triggers a full reload.
        MessageTypeActivity.actionStart(this, 118);
    }

    private void onNicknameClick(Object o) throws Exception {
        openMemberInfo();

    }

    private void onAvatarClick(Object o) throws Exception {
        openMemberInfo();

    }

    private void onCouponClick(Object o) throws Exception {
        if (checkLoggedIn())
            CouponActivity.actionStart(getActivity());
    }

    private void onHelpClick(Object o) throws Exception {
        if (checkLoggedIn())
            HelpCenterActivity.actionStart(getActivity());
    }

    private void onWechatClick(View view) {
        if (checkLoggedIn())
            WechatOfficialAccountDialogActivity.actionStart(getActivity());
    }

    private void onFeedbackClick(Object o) throws Exception {
        if (checkLoggedIn())
            FeedBackActivity.actionStart(getActivity());
    }

    private void onAboutClick(Object o) throws Exception {
        if (checkLoggedIn())
            AboutActivity.actionStart(getActivity());
    }

    /**
     * Settings uses code 117, which on an OK return only redraws from the cached info in AppPrefs.
     */
    private void onSettingClick(Object o) throws Exception {
        if (checkLoggedIn())
            SettingActivity.actionStart(this, 117);
    }

    /**
     * Opens LoginActivity and returns false when no token is saved, so callers simply skip their
     * own action.
     */
    private boolean checkLoggedIn() {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            LoginActivity.actionStart(getActivity());
            return false;
        }
        return true;
    }


    @Override
    public void menus(ArrayList<MenuModel.Menu> menus) {
        // A null list and an empty list both hide the menu list.
        if (menus == null) {
            mRecycler.setVisibility(View.GONE);
            return;
        }
        if (menus.size() == 0) {
            mRecycler.setVisibility(View.GONE);
        } else {
            // The layout manager, divider and click listener are set up only when the first
            // adapter is made, so repeated calls do not add more dividers; later calls just pass
            // in the new data.
            if (adapter == null) {
                mRecycler.setVisibility(View.VISIBLE);
                mRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                mRecycler.addItemDecoration(new TopDividerItemDecoration(getActivity(), 5, 0));
                adapter = new MineAdapter();
                mRecycler.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter, view, position) -> {
                    onMenuItemClick(adapter, view, position);
                });
            }
            adapter.setMenus(menus);
        }
    }

    private void onMenuItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            LoginActivity.actionStart(getActivity());
            return;
        }
        List<MenuModel.Menu> menus = ((MineAdapter) adapter).getMenus();
        // Positions past the end of the current list are ignored; only entries of type "1" open a
        // web page, passing the menu's name and action, and other types do nothing.
        if (menus.size() > position) {
            MenuModel.Menu menu = menus.get(position);
            if ("1".equals(menu.getType()))
                CommonWebViewActivity.actionStart(getActivity(), false, false, menu.getName(), menu.getAction());
        }
    }

    private void openMemberInfo() {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getToken())) {
            LoginActivity.actionStart(getActivity());
            return;
        }
        MemberInfoActivity.actionStart(this, 119);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 117 (settings) redraws from AppPrefs without a request; 118 (messages) and 119
                // (member info) reload user info and menus through onRefresh.
                case 117:
                    userInfoSuccess(AppPrefs.getInstance().getUserInfo());
                    break;
                case 118:
                    onRefresh();
                    break;
                case 119:
                    onRefresh();
                    break;
                default:
            }
        }

    }
}
