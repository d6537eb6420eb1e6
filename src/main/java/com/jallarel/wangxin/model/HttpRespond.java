package com.jallarel.wangxin.model;

/**
 * 接口统一返回结构：code（1 为成功）、msg 提示信息、data 业务数据。
 * Presenters read the three public fields directly.
 */
public class HttpRespond<T> {

    public int code;
    public String msg;
    public T data;
}
