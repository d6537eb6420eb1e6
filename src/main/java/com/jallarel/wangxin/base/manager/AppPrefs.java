/*
 * Singleton front over the Storage key-value store that gives the app's persisted settings fixed
 * keys and types. Each accessor reads or writes one key, so callers never handle key strings
 * themselves. setToken also updates the push alias and broadcasts a login-state change, which lets
 * logout from RetrofitManager reach other screens.
 */
package com.jallarel.wangxin.base.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.garvira.storage.Storage;
import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.util.JPushAliasUtil;
import com.jallarel.wangxin.util.StringUtil;

/**
 * App中自己定义的一些变量
 */

public class AppPrefs {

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
        Storage.put("app_version", appVersion);
    }

    /**
     * 获取存储的App版本号
     * @return versionCode
     */
    public String getAppVersion() {
        return Storage.get("app_version");
    }

    /**
     * 设置App是否第一次启动
     * @param firstTime true 是    false 否
     */
    public void setFirstTime(boolean firstTime) {
        // The stored value is inverted: an empty string marks the first launch as still pending,
        // and the literal first_time marks it done.
        if (firstTime) {
            Storage.put("first_time", "");
        } else {
            Storage.put("first_time", "first_time");
        }
    }

    /**
     * 判断是否是第一次启动
     * @return true 是    false 否
     */
    public boolean isFirstTime() {
        // Any stored value other than first_time counts as a first launch.
        if ("first_time".equals(Storage.get("first_time"))){
            return false;
        } else {
            return true;
        }
    }

    public void setAccount(String key) {
        Storage.put("account", key);
    }

    public String getAccount() {
        return Storage.get("account");
    }

    public void setLoadMarketOpen(boolean isOpen) {
        Storage.put("load_market_open", isOpen);
    }

    public boolean isLoadMarketOpen() {
        return Storage.get("load_market_open");
    }

    public void setLoadMarketUrl(String url) {
        Storage.put("load_market_url", url);
    }

    public String getLoadMarketUrl() {
        return Storage.get("load_market_url");
    }

    public void setOpenZxwkSyncUser(boolean isOpen) {
        Storage.put("open_zxwk_sync_user", isOpen);
    }

    public boolean isOpenZxwkSyncUser() {
        return Storage.get("open_zxwk_sync_user");
    }

    public void setUserInfo(UserInfoBean userInfo) {
        Storage.put("user_info", userInfo);
    }

    public void setWalletBalance(String balance) {
        Storage.put("wallet_balance", balance);
    }

    public String getWalletBalance() {
        return Storage.get("wallet_balance");
    }

    public UserInfoBean getUserInfo() {
        return Storage.get("user_info");
    }

    /**
     * An empty or null token deletes the push alias and any other token sets it; in both cases
     * login_status_change is broadcast through the application context.
     */
    public void setToken(String token) {
        Storage.put("token", token);
        if (TextUtils.isEmpty(token)) {
            JPushAliasUtil.deleteAlias();
        } else {
            JPushAliasUtil.setAlias();
        }
        Intent intent = new Intent("login_status_change");
        MyApplication.getContext().sendBroadcast(intent);
    }

    public String getToken() {
        String token = Storage.get("token");
        // Never returns null: a missing or empty token comes back as an empty string.
        return TextUtils.isEmpty(token) ? "" : token;
    }

    public void setDevice(String device) {
        Storage.put("device", device);
    }

    public String getDevice() {
        return StringUtil.toTrimmedString(Storage.get("device"));
    }

    /**
     * 存储删除过的账单id
     * @param deleteBillId 需要记录的id
     */
    public void setDeleteBillList(int deleteBillId) {
        Storage.put("delete_bill_list", deleteBillId);
    }
}
