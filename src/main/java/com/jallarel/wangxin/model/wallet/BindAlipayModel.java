/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.jallarel.wangxin.model.wallet;

public class BindAlipayModel {

}
