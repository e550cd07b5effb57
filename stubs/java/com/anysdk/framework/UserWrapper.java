/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here):
 * the codes the user plugin answers with.
 */
package com.anysdk.framework;

public class UserWrapper {
	public static final int ACTION_RET_INIT_SUCCESS = 0;
	public static final int ACTION_RET_INIT_FAIL = 1;
	public static final int ACTION_RET_LOGIN_SUCCESS = 2;
	public static final int ACTION_RET_LOGIN_NETWORK_ERROR = 3;
	public static final int ACTION_RET_LOGIN_FAIL = 5;
	public static final int ACTION_RET_LOGIN_CANCEL = 6;
	public static final int ACTION_RET_LOGOUT_SUCCESS = 7;
	public static final int ACTION_RET_EXIT_PAGE = 12;
	public static final int ACTION_RET_ACCOUNTSWITCH_SUCCESS = 15;
}
