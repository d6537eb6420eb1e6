/*
 * Binds or removes the JPush alias for this device, using the device id stored in AppPrefs.
 * Nothing is sent when that id is empty.
 */
package com.jallarel.wangxin.util;

import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.jallarel.wangxin.MyApplication;
import com.jallarel.wangxin.base.manager.AppPrefs;

/**
 * 类描述：极光推送推送别名----作用于设备ID
 */
public class JPushAliasUtil {

    /**
     * Never changed here, so every alias request carries sequence 0.
     */
    private static int sequence = 0;

    public static void setAlias() {
        String alias = AppPrefs.getInstance().getDevice();
        if (!TextUtils.isEmpty(alias)) {
            JPushInterface.setAlias(MyApplication.getContext(), sequence, alias);
        }

    }

    public static void deleteAlias() {
        JPushInterface.deleteAlias(MyApplication.getContext(), sequence);
    }
}
