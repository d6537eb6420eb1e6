/*
 * Stand-in for the Moxie SDK's MoxieCallBackData (the state of a task, handed to the callback),
 * written for this project from its callers. Codes as MoxieUtil reads them: 1 done, 2 running,
 * -1 not started, 0/-2/-3/-4 failed (-3: the data service failed).
 */
package com.moxie.client.manager;

public class MoxieCallBackData {
    private final int code;
    private final String taskType;
    private final String message;
    private final boolean loginDone;

    public MoxieCallBackData(int code, String taskType, String message, boolean loginDone) {
        this.code = code;
        this.taskType = taskType;
        this.message = message;
        this.loginDone = loginDone;
    }

    public int getCode() {
        return code;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLoginDone() {
        return loginDone;
    }

    @Override
    public String toString() {
        return "MoxieCallBackData{code=" + code + ", taskType=" + taskType + ", message=" + message
                + ", loginDone=" + loginDone + "}";
    }
}
