/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here):
 * a parameter handed to a plugin function.
 */
package com.anysdk.framework.java;

public class AnySDKParam {
	private final int mValue;

	public AnySDKParam(int value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return String.valueOf(mValue);
	}
}
