/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here):
 * the listener through which the user and IAP plugins answer.
 */
package com.anysdk.framework.java;

public interface AnySDKListener {
	void onCallBack(int code, String msg);
}
