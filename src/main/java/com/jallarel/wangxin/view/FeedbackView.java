/*
 * A single callback that passes the raw HttpRespond from submitting feedback.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.HttpRespond;

public interface FeedbackView extends BaseView {

    void submitFeedback(HttpRespond respond);

}
