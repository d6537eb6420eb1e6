package com.jallarel.wangxin.model.mine;

/**
 * 更新用户信息接口的返回数据。Has no fields: callers read only code and msg of the response.
 */
public class UpdateInfoBean {

}
