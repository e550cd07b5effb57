/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here): the user
 * plugin of one stand-in channel. Each call is logged under AnySDK.TAG and answered at once
 * through the listener registered at that time. Login always succeeds with a new user id.
 */
package com.anysdk.framework.java;

import android.util.Log;

import com.anysdk.framework.UserWrapper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AnySDKUser {
	private static AnySDKUser mInstance = new AnySDKUser();
	private final Set<String> mSupported = new HashSet<String>(Arrays.asList(
			"logout", "accountSwitch", "enterPlatform", "showToolBar", "hideToolBar", "pause", "destroy", "exit"));
	private AnySDKListener mListener = null;
	private String mUserId = null;
	private int mLogins = 0;

	public static AnySDKUser getInstance() {
		return mInstance;
	}

	/** Stand-in only: a fresh channel, with nobody logged in and the default functions. */
	public static void newChannel() {
		mInstance = new AnySDKUser();
	}

	/** Stand-in only, for a test's own call: adds or removes a function of the channel. */
	public void setFunctionSupported(String name, boolean supported) {
		if (supported) {
			mSupported.add(name);
		} else {
			mSupported.remove(name);
		}
	}

	public void setListener(AnySDKListener listener) {
		Log.d(AnySDK.TAG, "AnySDKUser.setListener()");
		mListener = listener;
	}

	public boolean isLogined() {
		Log.d(AnySDK.TAG, "AnySDKUser.isLogined() = " + (mUserId != null));
		return mUserId != null;
	}

	public String getUserID() {
		Log.d(AnySDK.TAG, "AnySDKUser.getUserID() = " + mUserId);
		return mUserId;
	}

	public void login() {
		Log.d(AnySDK.TAG, "AnySDKUser.login()");
		mUserId = "user" + (++mLogins);
		answer(UserWrapper.ACTION_RET_LOGIN_SUCCESS, "login success");
	}

	public boolean isFunctionSupported(String name) {
		Log.d(AnySDK.TAG, "AnySDKUser.isFunctionSupported(" + name + ") = " + mSupported.contains(name));
		return mSupported.contains(name);
	}

	public void callFunction(String name, AnySDKParam... params) {
		Log.d(AnySDK.TAG, "AnySDKUser.callFunction(" + name + ", " + Arrays.toString(params) + ")");
		if ("logout".equals(name)) {
			mUserId = null;
			answer(UserWrapper.ACTION_RET_LOGOUT_SUCCESS, "logout success");
		} else if ("accountSwitch".equals(name)) {
			mUserId = "user" + (++mLogins);
			answer(UserWrapper.ACTION_RET_ACCOUNTSWITCH_SUCCESS, "account switched");
		} else if ("exit".equals(name)) {
			answer(UserWrapper.ACTION_RET_EXIT_PAGE, "exit confirmed");
		}
	}

	void answer(int code, String msg) {
		if (mListener != null) {
			mListener.onCallBack(code, msg);
		}
	}
}
