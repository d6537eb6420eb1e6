/*
 * Retrofit declaration of the backend endpoints, with paths relative to the base URL set in
 * RetrofitManager. Most calls post form fields from a map and return an RxJava Observable of
 * HttpRespond wrapping a typed payload, which presenters pass into subscribeTask. A few post a raw
 * RequestBody, take no arguments, or return a Retrofit Call for callback or blocking use instead.
 * Every response passes through RetrofitManager's interceptors, which look at the JSON code field,
 * before the converters turn it into the declared type.
 */
package com.jallarel.wangxin.base.http;

import com.jallarel.wangxin.model.CaptchaBean;
import com.jallarel.wangxin.model.HttpRespond;
import com.jallarel.wangxin.model.OpenLoanMarketBean;
import com.jallarel.wangxin.model.PayUrlModel;
import com.jallarel.wangxin.model.UpdateBean;
import com.jallarel.wangxin.model.home.HomePageBroadcastModel;
import com.jallarel.wangxin.model.home.HomePageModel;
import com.jallarel.wangxin.model.home.MoreCategoriesModel;
import com.jallarel.wangxin.model.mine.CouponModel;
import com.jallarel.wangxin.model.mine.CouponSingleModel;
import com.jallarel.wangxin.model.mine.HelpCenterModel;
import com.jallarel.wangxin.model.mine.MenuModel;
import com.jallarel.wangxin.model.mine.MessagesBean;
import com.jallarel.wangxin.model.mine.MessagesModel;
import com.jallarel.wangxin.model.mine.UpdateInfoBean;
import com.jallarel.wangxin.model.mine.UserInfoBean;
import com.jallarel.wangxin.model.news.FindNewsModel;
import com.jallarel.wangxin.model.order.OrderModel;
import com.jallarel.wangxin.model.order.OrdersBean;
import com.jallarel.wangxin.model.wallet.BalanceWithdrawalModel;
import com.jallarel.wangxin.model.wallet.BindAlipayModel;
import com.jallarel.wangxin.model.wallet.BindBankCardModel;
import com.jallarel.wangxin.model.wallet.MyWalletModel;
import com.jallarel.wangxin.model.wallet.OrderStatusModel;
import com.jallarel.wangxin.model.wallet.WalletBokerageDetailModel;
import com.jallarel.wangxin.model.wallet.WalletWithdrawDepositDetailModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    //-------------------------------------------------------------------------

    /**
     * 零钱提现
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/transfer")
    Observable<HttpRespond<BalanceWithdrawalModel>> transferBalance(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api.php/api/wallet/cost")
    Observable<HttpRespond<String>> getWalletCost(@FieldMap Map<String, String> params);

    //-------------------------------------------------------------------------

    /**
     * 订单管理列表
     */
    @FormUrlEncoded
    @POST("api.php/api/report/orders")
    Observable<HttpRespond<OrderModel>> getOrders(@FieldMap Map<String, String> params);

    /**
     * 关闭订单
     */
    @FormUrlEncoded
    @POST("api.php/api/report/closeOrder")
    Observable<HttpRespond<String>> closeOrder(@FieldMap Map<String, String> params);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("api.php/api/report/delOrder")
    Observable<HttpRespond<String>> deleteOrder(@FieldMap Map<String, String> params);

    //-------------------------------------------------------------------------

    /**
     * 获取全部分类
     */
    @FormUrlEncoded
    @POST("api.php/api/index/categorys")
    Observable<HttpRespond<MoreCategoriesModel>> getCategories(@FieldMap Map<String, String> params);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("api.php/api/report/addOrder")
    Observable<HttpRespond<OrdersBean>> addOrder(@FieldMap Map<String, String> params);

    /**
     * 查看订单详情
     */
    @FormUrlEncoded
    @POST("api.php/api/report/viewOrder")
    Observable<HttpRespond<OrdersBean>> viewOrder(@FieldMap Map<String, String> params);

    /**
     * 获取订单支付状态
     */
    @FormUrlEncoded
    @POST("api.php/api/payCenter/orderPayStatus")
    Observable<HttpRespond<OrderStatusModel>> getOrderPayStatus(@FieldMap Map<String, String> params);

    /**
     * 账单支付
     */
    @FormUrlEncoded
    @POST("api.php/api/payCenter/payOrder")
    Observable<HttpRespond> payOrderDirect(@FieldMap Map<String, String> params);

    /**
     * app版本更新
     */
    @FormUrlEncoded
    @POST("api.php/api/index/version")
    Observable<HttpRespond<UpdateBean>> checkVersion(@FieldMap Map<String, String> params);

    /**
     * 账单支付
     */
    @FormUrlEncoded
    @POST("api.php/api/payCenter/payOrder")
    Observable<HttpRespond<PayUrlModel>> payOrder(@FieldMap Map<String, String> params);

    /**
     * 卡券列表
     */
    @FormUrlEncoded
    @POST("api.php/api/user/getCards")
    Observable<HttpRespond<CouponModel>> getCoupons(@FieldMap Map<String, String> params);

    //-------------------------------------------------------------------------

    /**
     * 首页接口，无参数
     */
    @POST("api.php/api/index/index")
    Observable<HttpRespond<HomePageModel>> getHomePage();

    /**
     * 提交反馈
     */
    @POST("api.php/api/User/feedback")
    Observable<HttpRespond> submitFeedback(@Body RequestBody body);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * 更新用户头像
     */
    @FormUrlEncoded
    @POST("api.php/api/User/updateAvatar")
    Call<HttpRespond<CaptchaBean>> updateAvatar(@FieldMap Map<String, String> params);

    /**
     * 首页系统轮播消息接口 ，无参数
     */
    @POST("api.php/api/index/broadcast")
    Observable<HttpRespond<List<HomePageBroadcastModel>>> getBroadcasts();

    /**
     * 更新用户信息
     */
    @POST("api.php/api/User/updateInfo")
    Observable<HttpRespond<UpdateInfoBean>> updateUserInfo(@Body RequestBody body);

    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST("api.php/api/User/uploadImg")
    Call<HttpRespond<CaptchaBean>> uploadImage(@FieldMap Map<String, String> params);

    /**
     * 获取系统设置
     */
    @GET("api.php/api/index/systemSettings")
    Observable<HttpRespond<OpenLoanMarketBean>> getSystemSettings();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("api.php/api/index/getCaptcha")
    Observable<HttpRespond<CaptchaBean>> getCaptcha(@FieldMap Map<String, String> params);

    /**
     * 发送短信验证码接口
     */
    @FormUrlEncoded
    @POST("api.php/api/index/getSmsCode")
    Observable<HttpRespond> sendSmsCode(@FieldMap Map<String, String> params);

    //-------------------------------------------------------------------------

    /**
     * 用户注册接口
     */
    @FormUrlEncoded
    @POST("api.php/api/Index/reg")
    Observable<HttpRespond<UserInfoBean>> register(@FieldMap Map<String, String> params);

    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("api.php/api/Index/login")
    Observable<HttpRespond<UserInfoBean>> login(@FieldMap Map<String, String> params);

    /**
     * 验证码短信登录接口
     */
    @FormUrlEncoded
    @POST("api.php/api/Index/smsLogin")
    Observable<HttpRespond<UserInfoBean>> smsLogin(@FieldMap Map<String, String> params);

    /**
     * 找回密码接口
     */
    @FormUrlEncoded
    @POST("api.php/api/Index/repassword")
    Observable<HttpRespond> resetPassword(@FieldMap Map<String, String> params);

    /**
     * 修改密码接口
     */
    @FormUrlEncoded
    @POST("api.php/api/User/repassword")
    Observable<HttpRespond> resetUserPassword(@FieldMap Map<String, String> params);

    /**
     * 重置支付密码
     */
    @FormUrlEncoded
    @POST("api.php/api/user/rePayPassword")
    Observable<HttpRespond> resetPayPassword(@FieldMap Map<String, String> params);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("api.php/api/index/logout")
    Observable<HttpRespond> logout(@FieldMap Map<String, String> params);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api.php/api/User/getUserInfo")
    Observable<HttpRespond<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 获取菜单列表接口
     */
    @FormUrlEncoded
    @POST("api.php/api/user/getMenus")
    Observable<HttpRespond<MenuModel>> getMenus(@FieldMap Map<String, String> params);

    /**
     * 新卡券列表接口
     */
    @FormUrlEncoded
    @POST("api.php/api/user/getNewCards")
    Observable<HttpRespond<CouponModel>> getNewCoupons(@FieldMap Map<String, String> params);

    /**
     * 获取卡券详情
     */
    @FormUrlEncoded
    @POST("api.php/api/user/getCard")
    Observable<HttpRespond<CouponSingleModel>> getCoupon(@FieldMap Map<String, String> params);

    /**
     * 获取消息接口
     */
    @FormUrlEncoded
    @POST("api.php/api/message/messages")
    Observable<HttpRespond<MessagesModel>> getMessages(@FieldMap Map<String, String> params);

    /**
     * 获取消息列表接口
     */
    @FormUrlEncoded
    @POST("api.php/api/message/index")
    Observable<HttpRespond<List<MessagesBean>>> getMessageList(@FieldMap Map<String, String> params);

    /**
     * 查看消息接口
     */
    @FormUrlEncoded
    @POST("api.php/api/message/view")
    Observable<HttpRespond> viewMessage(@FieldMap Map<String, String> params);

    /**
     * 删除消息接口
     */
    @FormUrlEncoded
    @POST("api.php/api/message/delete")
    Observable<HttpRespond> deleteMessage(@FieldMap Map<String, String> params);

    /**
     * 常见问题列表接口
     */
    @FormUrlEncoded
    @POST("api.php/api/faq/index")
    Observable<HttpRespond<HelpCenterModel>> getHelpCenter(@FieldMap Map<String, String> params);

    /**
     * 新闻列表接口
     */
    @FormUrlEncoded
    @POST("api.php/api/article/getList")
    Observable<HttpRespond<FindNewsModel>> getNewsList(@FieldMap Map<String, String> params);

    /**
     * 获取用户钱包
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/index")
    Observable<HttpRespond<MyWalletModel>> getMyWallet(@FieldMap Map<String, String> params);

    /**
     * 佣金明细
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/revenueLog")
    Observable<HttpRespond<WalletBokerageDetailModel>> getRevenueLog(@FieldMap Map<String, String> params);

    /**
     * 提现记录
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/transferLog")
    Observable<HttpRespond<WalletWithdrawDepositDetailModel>> getTransferLog(@FieldMap Map<String, String> params);

    /**
     * 绑定支付宝
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/bindAlipay")
    Observable<HttpRespond<BindAlipayModel>> bindAlipay(@FieldMap Map<String, String> params);

    /**
     * 绑定银行卡
     */
    @FormUrlEncoded
    @POST("api.php/api/wallet/bindBank")
    Observable<HttpRespond<BindBankCardModel>> bindBankCard(@FieldMap Map<String, String> params);

}
