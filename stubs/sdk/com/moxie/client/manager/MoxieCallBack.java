/*
 * Stand-in for the Moxie SDK's MoxieCallBack (how a task reports back), written for this project
 * from its callers.
 */
package com.moxie.client.manager;

import com.moxie.client.exception.MoxieException;

public abstract class MoxieCallBack {

    /** 任务状态变化；返回 true 表示已处理 */
    public abstract boolean callback(MoxieContext moxieContext, MoxieCallBackData moxieCallBackData);

    /** start() 被拒绝（参数缺失、任务已在进行等） */
    public void onError(MoxieContext moxieContext, MoxieException e) {
    }
}
