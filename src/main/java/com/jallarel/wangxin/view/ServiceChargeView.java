package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;

/**
 * Callbacks for showing a service charge and reporting success or failure, with or without the
 * new balance.
 */
public interface ServiceChargeView extends BaseView {

    void ServiceCharge(String charge);

    void success();

    void success(String balance);

    void fail();

}
