package com.jallarel.wangxin.base.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.a.a.g;
import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.JPushAliasUtil;
import com.jallarel.wangxin.util.StringUtil;

/**
 * App中自己定义的一些变量
 */

public class AppPrefs {

    /**
     * One shared instance; each value is read back under the same string key it was written with,
     * so keys must not be renamed.
     */
    private static AppPrefs instance;

    private AppPrefs() {}

    public static AppPrefs getInstance() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    instance = new AppPrefs();
                }
            }
        }

        return instance;
    }

    /**
     * 存储App版本号
     * @param appVersion versionCode
     */
    public void setAppVersion(String appVersion) {
        g.a("app_version", appVersion);
    }

    /**
     * 获取存储的App版本号
     * @return versionCode
     */
    public String getAppVersion() {
        return (String) g.a("app_version");
    }

    /**
     * 设置App是否第一次启动
     * @param firstTime true 是    false 否
     */
    public void setFirstTime(boolean firstTime) {
        // Only the literal "first_time" marks a launch as already seen; isFirstTime reads anything
        // else, including a missing value, as a first launch.
        if (firstTime) {
            g.a("first_time", "");
        } else {
            g.a("first_time", "first_time");
        }
    }

    /**
     * 判断是否是第一次启动
     * @return true 是    false 否
     */
    public boolean isFirstTime() {
        if ("first_time".equals(g.a("first_time"))){
            return false;
        } else {
            return true;
        }
    }

    public void setAccount(String key) {
        g.a("account", key);
    }

    public String getAccount() {
        return (String) g.a("account");
    }

    public void setLoadMarketOpen(boolean isOpen) {
        g.a("load_market_open", isOpen);
    }

    public boolean isLoadMarketOpen() {
        return (boolean) g.a("load_market_open");
    }

    public void setLoadMarketUrl(String url) {
        g.a("load_market_url", url);
    }

    public String getLoadMarketUrl() {
        return (String) g.a("load_market_url");
    }

    public void setOpenZxwkSyncUser(boolean isOpen) {
        g.a("open_zxwk_sync_user", isOpen);
    }

    public boolean isOpenZxwkSyncUser() {
        return (boolean) g.a("open_zxwk_sync_user");
    }

    public void setUserInfo(UserInfoBean userInfo) {
        g.a("user_info", userInfo);
    }

    public void setWalletBalance(String balance) {
        g.a("wallet_balance", balance);
    }

    public String getWalletBalance() {
        return (String) g.a("wallet_balance");
    }

    public UserInfoBean getUserInfo() {
        return (UserInfoBean) g.a("user_info");
    }

    /**
     * Besides storing, an empty or null token removes the push alias and any other token sets it.
     * Every call sends a login_status_change broadcast, even if the token is unchanged.
     */
    public void setToken(String token) {
        g.a("token", token);
        if (TextUtils.isEmpty(token)) {
            JPushAliasUtil.deleteAlias();
        } else {
            JPushAliasUtil.setAlias();
        }
        Intent intent = new Intent("login_status_change");
        MyApplication.getContext().sendBroadcast(intent);
    }

    public String getToken() {
        // Never returns null: a missing or empty token comes back as an empty string.
        String token = (String) g.a("token");
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setDevice(String device) {
        g.a("device", device);
    }

    public String getDevice() {
        return StringUtil.toTrimmedString(g.a("device"));
    }

    /**
     * 存储删除过的账单id
     * @param deleteBillId 需要记录的id
     */
    public void setDeleteBillList(int deleteBillId) {
        g.a("delete_bill_list", deleteBillId);
    }
}
