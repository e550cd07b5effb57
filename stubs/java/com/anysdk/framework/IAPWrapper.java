/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here):
 * the codes the IAP plugin answers with.
 */
package com.anysdk.framework;

public class IAPWrapper {
	public static final int PAYRESULT_SUCCESS = 0;
	public static final int PAYRESULT_FAIL = 1;
}
