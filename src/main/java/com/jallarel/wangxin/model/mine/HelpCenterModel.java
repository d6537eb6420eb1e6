/*
 * Holds one page of the help center: the total number of pages, this page's questions and the
 * customer-service details in ServiceBean. Only each question's expanded flag has a setter, so the
 * list can fold and unfold entries while every other value stays as parsed.
 */
package com.jallarel.wangxin.model.mine;

import java.util.List;

/**
 * 描述：帮助中心：常见问题列表（分页）和客服信息
 */
public class HelpCenterModel {

    /**
     * Total number of pages; the int default is 0 when the response omits it.
     */
    private int pageTotals;
    private List<HelpCenterListBean> faqs;
    private ServiceBean service;

    public int getPageTotals() {
        return pageTotals;
    }

    public List<HelpCenterListBean> getFaqs() {
        return faqs;
    }

    public ServiceBean getService() {
        return service;
    }

    /**
     * 一条常见问题；expanded is the list's fold state, not sent by the server.
     */
    public static class HelpCenterListBean {

        private String title;
        private String content;
        private boolean expanded;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            // A new object starts folded, because false is the default, and the state lasts only
            // as long as this object.
            this.expanded = expanded;
        }
    }
}
