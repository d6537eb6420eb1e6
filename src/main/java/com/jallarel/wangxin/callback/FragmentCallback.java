package com.jallarel.wangxin.callback;

/**
 * Fragment 通知宿主 Activity 的接口回调
 */
public interface FragmentCallback {
	/**
	 * @param option 操作类型，1 表示切换到发现页
	 */
	void fragmentOptions(int option);

}
