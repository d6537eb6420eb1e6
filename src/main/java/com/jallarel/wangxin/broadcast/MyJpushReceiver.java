/*
 * Receives JPush broadcasts and dispatches on the intent action. A registration broadcast stores
 * the registration ID in AppPrefs. Received messages, received notifications, click actions and
 * connection changes are only logged. An opened notification has its EXTRA JSON parsed into a
 * JpushBean, and its code and type pick the screen to start. A static weak reference, set from
 * outside through setActivityReference, is read only for coupon pushes, to choose between the open
 * activity and SplashActivity.
 */
package com.jallarel.wangxin.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.jallarel.wangxin.activity.MainActivity;
import com.jallarel.wangxin.activity.SplashActivity;
import com.jallarel.wangxin.activity.message.MessageDetailsActivity;
import com.jallarel.wangxin.activity.message.MessageTypeActivity;
import com.jallarel.wangxin.activity.mine.CouponActivity;
import com.jallarel.wangxin.activity.order.MyOrdersMainActivity;
import com.jallarel.wangxin.activity.order.ViewReportWebViewActivity;
import com.jallarel.wangxin.base.BaseActivity;
import com.jallarel.wangxin.base.manager.AppPrefs;
import com.jallarel.wangxin.dialog.activity.CouponDialogActivity;
import com.jallarel.wangxin.model.jpush.JPushCouponBean;
import com.jallarel.wangxin.model.jpush.JpushBean;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;

public class MyJpushReceiver extends BroadcastReceiver {

    // Activity currently shown, used to route coupon pushes
    private static WeakReference<BaseActivity> currentActivity;

    public static void setActivityReference(BaseActivity activity) {
        // Each call replaces the previous reference. Passing null makes get() return null, so
        // coupon pushes then go to SplashActivity.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Logged at debug level before any dispatch, so every broadcast appears in the log,
        // including unhandled ones.
        LogUtil.logDebug("Jpush->MyJpushReceiver", "onReceive Intent intent: " + intent.toString());


        // Actions are matched by exact string comparison. Any action not listed falls through to
        // the final branch and is only logged.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            if (intent.getExtras() != null) {
                String regId = intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.logInfo("Jpush->MyJpushReceiver", "[ACTION_REGISTRATION_ID : " + regId);
                // The ID is read from the extras a second time and has the same value as regId. A
                // missing key yields null from getString.
                AppPrefs.getInstance().setDevice(intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID"));
            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

            // Custom messages are only logged and do not open any screen.
            logMessageReceived(context, intent.getExtras());
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            logNotificationReceived(context, intent.getExtras());
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // 自定义用户点击该推送后的动作
            handleNotificationOpened(context, intent.getExtras());

        } else if ("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equals(intent.getAction())) {
            logNotificationClickAction(intent.getExtras());
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            logConnectionChange(intent.getExtras());
        } else {
            // An intent with a null action also lands here, because each equals call is made on
            // the literal.
            LogUtil.logInfo("Jpush->MyJpushReceiver", "Unhandled intent - " + intent.getAction());

        }
    }

    @Override
    public IBinder peekService(Context context, Intent service) {
        LogUtil.log("Jpush->MyJpushReceiver", "peekService  Intent service: " + service.toString());
        // Logs the service intent and returns whatever the default BroadcastReceiver lookup gives.
        return super.peekService(context, service);
    }

    private void logMessageReceived(Context context, @Nullable Bundle bundle) {
        if (bundle == null) {
            // With no extras there is nothing to log, so the broadcast is ignored.
            return;
        }
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String msgId = bundle.getString("cn.jpush.android.MSG_ID");

        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_MESSAGE_RECEIVED EXTRA_TITLE : " + title);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_MESSAGE_RECEIVED EXTRA_MESSAGE : " + message);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_MESSAGE_RECEIVED EXTRA_EXTRA : " + extra);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_MESSAGE_RECEIVED EXTRA_MSG_ID : " + msgId);

    }

    private void logNotificationReceived(Context context, @Nullable Bundle bundle) {
        if (null == bundle) {
            return;
        }
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        // getInt returns 0 when the key is absent, so a missing ID logs as "0". The empty-string
        // concatenation turns the int into text.
        String notificationID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID") + "";
        String htmlPath = bundle.getString("cn.jpush.android.HTML_PATH");
        String htmlRes = bundle.getString("cn.jpush.android.HTML_RES");
        String msgId = bundle.getString("cn.jpush.android.MSG_ID");
        String bigText = bundle.getString("cn.jpush.android.BIG_TEXT");
        String bigPicturePath = bundle.getString("cn.jpush.android.BIG_PIC_PATH");
        String inbox = bundle.getString("cn.jpush.android.INBOX");
        String priority = bundle.getString("cn.jpush.android.NOTI_PRIORITY");
        String category = bundle.getString("cn.jpush.android.NOTI_CATEGORY");
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_NOTIFICATION_TITLE：" + title);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_ALERT：" + alert);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_EXTRA：" + extra);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_NOTIFICATION_ID：" + notificationID);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_RICHPUSH_HTML_PATH：" + htmlPath);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_RICHPUSH_HTML_RES：" + htmlRes);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_MSG_ID：" + msgId);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_BIG_TEXT：" + bigText);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_BIG_PIC_PATH：" + bigPicturePath);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_INBOX：" + inbox);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_NOTI_PRIORITY：" + priority);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_RECEIVED　EXTRA_NOTI_CATEGORY：" + category);
    }

    /**
     * Routes by the parsed code and type. For example, extra {"code":1,"type":2,"data":{...}}
     * opens ViewReportWebViewActivity. Code 1 with type 3, any other code, or unparsable JSON all
     * fall back to MainActivity.
     */
    private void handleNotificationOpened(Context context, @Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alert = bundle.getString("cn.jpush.android.ALERT");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String notificationID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID") + "";
        String msgId = bundle.getString("cn.jpush.android.MSG_ID");
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_OPENED　EXTRA_NOTIFICATION_TITLE：" + title);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_OPENED　EXTRA_ALERT：" + alert);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_OPENED　EXTRA_EXTRA：" + extra);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_OPENED　EXTRA_NOTIFICATION_ID：" + notificationID);
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_OPENED　EXTRA_MSG_ID：" + msgId);

        // Starts as null so that a failed parse below leads to the MainActivity fallback.
        JpushBean bean = null;

        try {
            // This first parse reads only the raw bean for code and type. Gson returns null for a
            // null extra, which also takes the fallback path.
            bean = new Gson().fromJson(extra, JpushBean.class);
        } catch (Exception e) {
            // A malformed payload is logged here, and bean stays null.
            LogUtil.log("Jpush->MyJpushReceiver", e);
        }

        if (null == bean) {
            // Same call as the other fallbacks: MainActivity with the flag set to true.
            MainActivity.actionStart(context, true);
            return;
        }
        if (bean.getCode() == 1) {
            if (bean.getType() == 1) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds data
                // as a MessagesBean instead of a generic map.
                TypeToken<JpushBean<MessagesBean>> type = new TypeToken<JpushBean<MessagesBean>>() {
                };
                // Without a message in data, the user is sent to the message list instead of a
                // single message.
                JpushBean<MessagesBean> beanJpushBean = new Gson().fromJson(extra, type.getType());

                if (null != beanJpushBean.getData()) {
                    MessageDetailsActivity.actionStart(context, beanJpushBean.getData());
                } else {
                    MessageTypeActivity.actionStart(context);
                }
            } else if (bean.getType() == 2) {
                // Parses the extra a second time, this time with data typed as an order.
                TypeToken<JpushBean<OrdersBean>> type = new TypeToken<JpushBean<OrdersBean>>() {
                };
                // Without an order in data, the user is sent to the order list instead of the
                // report view.
                JpushBean<OrdersBean> beanJpushBean = new Gson().fromJson(extra, type.getType());
                if (null != beanJpushBean.getData()) {
                    // The true flag and the order are passed on to the report screen.
                    ViewReportWebViewActivity.actionStart(context, true, beanJpushBean.getData());
                } else {
                    MyOrdersMainActivity.actionStart(context);
                }
            } else if (bean.getType() == 4) {
                TypeToken<JpushBean<JPushCouponBean>> type = new TypeToken<JpushBean<JPushCouponBean>>() {
                };
                // The card number read from data is what the coupon screens receive.
                JpushBean<JPushCouponBean> beanJpushBean = new Gson().fromJson(extra, type.getType());

                // Coupon pushes depend on whether a tracked activity is still open (alive and not
                // finishing). If it is not, the card number goes to SplashActivity instead.
                if (null != currentActivity && null != currentActivity.get() && !currentActivity.get().isFinishing()) {

                    if (null != beanJpushBean) {
                        // Only logs the card number before routing.
                        LogUtil.log("CouponDialogActivity", "beanJpushBean.getData().getCard_no():" + beanJpushBean.getData().getCard_no());
                    }
                    // The checks run in order, and the dialog check comes first. When the coupon
                    // dialog itself is on top, it is told about the new card through the
                    // "COUPON_MSG_PUSH" broadcast rather than a second dialog being opened.
                    if (currentActivity.get() instanceof CouponDialogActivity) {
                        Intent couponIntent = new Intent("COUPON_MSG_PUSH");
                        if (null != beanJpushBean) {
                            couponIntent.putExtra("card_no", beanJpushBean.getData().getCard_no());
                        }
                        context.sendBroadcast(couponIntent);
                    } else if (currentActivity.get() instanceof CouponActivity) {
                        ((CouponActivity) currentActivity.get()).updateUnusedList();
                        // Stays empty only when the typed parse produced no bean.
                        String cardNo = "";
                        if (null != beanJpushBean) {
                            cardNo = beanJpushBean.getData().getCard_no();
                        }
                        // Started from the tracked activity rather than from the receiver's
                        // context.
                        CouponDialogActivity.actionStart(currentActivity.get(), cardNo);
                    } else {
                        String cardNo = "";
                        if (null != beanJpushBean) {
                            cardNo = beanJpushBean.getData().getCard_no();
                        }
                        // Any other open activity also gets the dialog launched from itself.
                        CouponDialogActivity.actionStart(currentActivity.get(), cardNo);
                    }
                } else {
                    // The empty default is kept when beanJpushBean is null.
                    String cardNo = "";
                    if (null != beanJpushBean) {
                        cardNo = beanJpushBean.getData().getCard_no();
                    }
                    // No usable activity is tracked, so the card number is handed to
                    // SplashActivity, started from the receiver's context.
                    SplashActivity.actionStart(context,cardNo);
                }

            } else {
                // A code of 1 with a type other than 1, 2 or 4 opens the main screen.
                MainActivity.actionStart(context, true);
            }
        } else {
            // Any code other than 1 ignores the type and opens the main screen.
            MainActivity.actionStart(context, true);
        }


    }

    private void logNotificationClickAction(@Nullable Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // The key string is used exactly as written; a missing value logs as null.
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_NOTIFICATION_CLICK_ACTION　EXTRA_NOTIFICATION_ACTION_EXTRA：" + bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA"));
    }

    private void logConnectionChange(@Nullable Bundle bundle) {
        if (null == bundle) {
            return;
        }
        // getBoolean returns false when the key is absent, so a missing value logs as false.
        LogUtil.logInfo("Jpush->MyJpushReceiver", "ACTION_CONNECTION_CHANGE　EXTRA_CONNECTION_CHANGE：" + bundle.getBoolean("cn.jpush.android.CONNECTION_CHANGE"));
    }

}
