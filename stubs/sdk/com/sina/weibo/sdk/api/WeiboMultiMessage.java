/*
 * Stand-in for the Weibo SDK 4.x WeiboMultiMessage (what is shared), written for this project
 * from its callers.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public WebpageObject mediaObject;
}
