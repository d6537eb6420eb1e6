package com.jallarel.wangxin.model.jpush;

/**
 * 极光推送附加字段（EXTRA）的 JSON：code 为 1 时按 type 跳转（1 消息，2 订单，4 优惠券），
 * data 的类型随 type 而定。
 */
public class JpushBean<T> {

    private int code;
    private int type;
    private T data;

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
