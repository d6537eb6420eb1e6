/*
 * Starts a MoxieSDK data-collection task for an order and turns the SDK's callback codes into
 * OrderCallback success or failure. The order's number becomes the SDK user id, its phone, name
 * and ID card number fill the form, and its code picks the task type. The SDK callback logs each
 * result, shows progress toasts and finishes the SDK screen for every code it handles. onError
 * reports failure and shows the message for three parameter or state errors.
 */
package com.jallarel.wangxin.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.jallarel.wangxin.R;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.moxie.client.exception.ExceptionType;
import com.moxie.client.exception.MoxieException;
import com.moxie.client.manager.MoxieCallBack;
import com.moxie.client.manager.MoxieCallBackData;
import com.moxie.client.manager.MoxieContext;
import com.moxie.client.manager.MoxieSDK;
import com.moxie.client.model.MxParam;
import com.moxie.client.model.TitleParams;

/**
 * 类描述：魔蝎数据授权util
 */
public class MoxieUtil {

    public static void startMoxieTask(OrdersBean ordersBean, Activity context, OrderCallback callback) {
        MxParam mxParam = new MxParam();
        // The order number serves as the SDK user id, which ties the collected data to this order.
        mxParam.setUserId(ordersBean.getOrder_no());
        LogUtil.debug("MoxieUtil", "BuildConfig.MOXIE_API:" + "***");
        mxParam.setApiKey("YOUR_MOXIE_API_KEY");
        mxParam.setPhone(ordersBean.getPhone());
        mxParam.setName(ordersBean.getRealname());
        mxParam.setIdcard(ordersBean.getId_card());
        mxParam.setLoadingViewText("验证过程中\uf967会浪费您任何流量\n请稍等片刻");
        TitleParams titleParams = new TitleParams.Builder()
                .leftNormalImgResId(R.drawable.ic_back_black)
                .titleColor(context.getResources().getColor(R.color.white)).backgroundDrawable(R.mipmap.bg_mine_top)
                .immersedEnable(true).build();
        mxParam.setTitleParams(titleParams);
        //传入自定义参数，运营商采集则进入该位置
        String moXieType = ordersBean.getCode();
        // getCode must not be null, as a String switch on null throws NullPointerException.
        // xinYan, miGuan and unknown codes leave the task type unset.
        switch (moXieType) {
            case "moXieMail":
                //邮箱采集
                mxParam.setTaskType("email");
                break;
            case "xinYan":
                break;
            case "moXieCarrier":
                //运营商采集
                mxParam.setTaskType("carrier");
                break;
            case "miGuan":
                break;
            case "moXieBank":
                //    网银
                mxParam.setTaskType("bank");
                break;
            default:
                break;
        }

        MoxieSDK.getInstance().start(context, mxParam, new MoxieCallBack() {
            @Override
            public boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallbackData) {
                // With either value null, nothing is reported and finish is not called.
                if (moxieCallbackData == null || moxieContext == null) {
                    return false;
                }
                Log.d("BigdataFragment", "MoxieSDK Callback Data : " + moxieCallbackData.toString());
                // The code meanings are as logged here: 0 and -2 to -4 fail, 1 succeeds, -1 means
                // not started and 2 is in progress. callback must not be null for the failure and
                // success codes, as it is called unchecked.
                switch (moxieCallbackData.getCode()) {
                    case 0:
                        LogUtil.info("MoxieUtil", "订单生成失败");
                        callback.onFailure();

                        break;
                    case 1:
                        Log.d("MoxieUtil", "任务采集成功，任务最终状态会从服务端回调，建议轮询APP服务端接口查询任务/业务最新状态");
                        // Every task type takes the same path, success and then finish. The
                        // branches differ only in their log line, and each one returns, so control
                        // never falls into case -2.
                        switch (moxieCallbackData.getTaskType()) {
                            case "carrier":
                                LogUtil.info("MoxieUtil", "运营商订单生成成功");
                                callback.onSuccess();
                                moxieContext.finish();
                                return true;
                            case "bank":
                                LogUtil.info("MoxieUtil", "网银订单生成成功");
                                callback.onSuccess();
                                moxieContext.finish();
                                return true;
                            case "email":
                                LogUtil.info("MoxieUtil", "邮箱订单生成成功");
                                callback.onSuccess();
                                moxieContext.finish();
                                return true;
                            default:
                                LogUtil.info("MoxieUtil", "订单生成成功");
                                callback.onSuccess();
                                moxieContext.finish();
                                return true;
                        }
                    case -2:
                        //平台方服务出现问题
                        LogUtil.info("MoxieUtil", "订单生成失败(平台方服务问题)");
                        callback.onFailure();

                        break;
                    case -1:
                        Log.d("MoxieUtil", "任务未开始");
                        break;
                    case -3:
                        //魔蝎数据服务异常
                        LogUtil.info("MoxieUtil", "订单生成失败(魔蝎数据服务异常)");
                        callback.onFailure();
                        break;
                    case -4:
                        LogUtil.info("MoxieUtil", "订单生成失败(" + moxieCallbackData.getMessage() + ")");
                        callback.onFailure();
                        break;
                    case 2:
                        // isLoginDone separates the login stage from the collection stage for the
                        // progress toast.
                        if (moxieCallbackData.isLoginDone()) {
                            Toast.makeText(context, "订单采集中", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "登录中", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Every code other than 1 reaches this line, including -1, 2 and unknown codes, so
                // the SDK screen is finished for those too.
                moxieContext.finish();
                return true;
            }

            @Override
            public void onError(MoxieContext moxieContext, MoxieException e) {
                // Failure is reported before the null check, so a null exception still fails the
                // order.
                super.onError(moxieContext, e);
                LogUtil.debug("BigdataFragment", "MoxieSDK onError : " + (e != null ? e.toString() : ""));
                if (callback != null) {
                    callback.onFailure();
                }
                if (e == null) {
                    return;
                }
                // Only these three types show the SDK's message. Other types are only logged and
                // reported as failures.
                if (e.getExceptionType() == ExceptionType.SDK_HAS_STARTED) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (e.getExceptionType() == ExceptionType.SDK_LACK_PARAMETERS) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                } else if (e.getExceptionType() == ExceptionType.WRONG_PARAMETERS) {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface OrderCallback {
        void onSuccess();

        void onFailure();
    }

}
