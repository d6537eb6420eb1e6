/*
 * Stand-in for the Moxie SDK's MxParam (what a data-authorisation task is started with), written
 * for this project from its callers.
 */
package com.moxie.client.model;

public class MxParam {
    private String userId;
    private String apiKey;
    private String phone;
    private String name;
    private String idcard;
    private String loadingViewText;
    private String taskType;
    private TitleParams titleParams;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setLoadingViewText(String text) {
        this.loadingViewText = text;
    }

    /** email / carrier / bank；未设置时为 null */
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTitleParams(TitleParams titleParams) {
        this.titleParams = titleParams;
    }
}
