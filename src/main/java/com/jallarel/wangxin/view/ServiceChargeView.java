package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for showing a service charge and reporting success or failure, with or without a
 * message.
 */
public interface ServiceChargeView extends BaseView {

    void ServiceCharge(String charge);

    void success();

    void success(String msg);

    void fail();

}
