/*
 * Logs the result callbacks that the JPush receiver base class delivers for tag, alias and
 * mobile-number operations. Each override lets the superclass handle the callback first and then
 * logs the message's toString, so these hooks only add logging on top of the default behaviour.
 * peekService logs the service intent before delegating. No state is kept between callbacks.
 */
package com.jallarel.wangxin.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jallarel.wangxin.util.LogUtil;

public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        // The message is logged only after the superclass has finished with it, and a null
        // jPushMessage would throw here when toString is called.
        LogUtil.log("Jpush-->MyJPushMessageReceiver", "onTagOperatorResult jPushMessage: " + jPushMessage.toString());
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        // Logs the result of a tag check, as opposed to a tag change.
        LogUtil.log("Jpush-->MyJPushMessageReceiver", "onCheckTagOperatorResult jPushMessage: " + jPushMessage.toString());

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtil.log("Jpush-->MyJPushMessageReceiver", "onAliasOperatorResult jPushMessage: " + jPushMessage.toString());
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtil.log("Jpush-->MyJPushMessageReceiver", "onMobileNumberOperatorResult jPushMessage: " + jPushMessage.toString());
    }

    @Override
    public IBinder peekService(Context context, Intent service) {
        LogUtil.log("Jpush-->MyJPushMessageReceiver", "peekService Intent service: " + service.toString());
        // The binder comes unchanged from the superclass; this override only adds a log line.
        return super.peekService(context, service);
    }
}
