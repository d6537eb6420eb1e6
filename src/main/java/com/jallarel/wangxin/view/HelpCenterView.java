/*
 * Callbacks delivering the help list model and, through a separate method, a ServiceBean.
 */
package com.jallarel.wangxin.view;

import com.jallarel.wangxin.base.BaseView;
import com.jallarel.wangxin.model.mine.HelpCenterModel;
import com.jallarel.wangxin.model.mine.ServiceBean;

public interface HelpCenterView extends BaseView {

    void getHelpList(HelpCenterModel model);

    void getServiceBean(ServiceBean model);

}
