/*
 * MainActivity implements these to show or hide tabs and prompt login.
 */
package com.jallarel.wangxin.callback;

public interface NativeCallback {
	void pageLeave_enter(boolean show);

	void NativeShare(String title);

	void NativeLogin();
}
