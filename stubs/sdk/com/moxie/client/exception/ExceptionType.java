/*
 * Stand-in for the Moxie SDK's ExceptionType (why start() was refused), written for this project
 * from its callers.
 */
package com.moxie.client.exception;

public enum ExceptionType {
    /** 上一个任务尚未结束 */
    SDK_HAS_STARTED,
    /** 缺少必填参数 */
    SDK_LACK_PARAMETERS,
    /** 参数有误 */
    WRONG_PARAMETERS
}
