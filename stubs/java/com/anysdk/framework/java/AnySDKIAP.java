/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here): the IAP
 * plugins of one stand-in channel. Each call is logged under AnySDK.TAG; a payment is answered
 * at once through the listener registered at that time, unpaid unless a test's own call says so.
 */
package com.anysdk.framework.java;

import android.util.Log;

import com.anysdk.framework.IAPWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class AnySDKIAP {
	private static AnySDKIAP mInstance = new AnySDKIAP();
	private final ArrayList<String> mPluginIds = new ArrayList<String>();
	private AnySDKListener mListener = null;
	private boolean mPaid = false;

	private AnySDKIAP() {
		mPluginIds.add("iap1");
	}

	public static AnySDKIAP getInstance() {
		return mInstance;
	}

	/** Stand-in only: a fresh channel, with one plugin that answers unpaid. */
	public static void newChannel() {
		mInstance = new AnySDKIAP();
	}

	/** Stand-in only, for a test's own call: offers another plugin. */
	public void addPlugin(String pluginId) {
		mPluginIds.add(pluginId);
	}

	/** Stand-in only, for a test's own call: payments are answered paid from now on. */
	public void answerPaid(boolean paid) {
		mPaid = paid;
	}

	public void setListener(AnySDKListener listener) {
		Log.d(AnySDK.TAG, "AnySDKIAP.setListener()");
		mListener = listener;
	}

	public ArrayList<String> getPluginId() {
		Log.d(AnySDK.TAG, "AnySDKIAP.getPluginId() = " + mPluginIds);
		return new ArrayList<String>(mPluginIds);
	}

	public void payForProduct(String pluginId, Map<String, String> info) {
		Log.d(AnySDK.TAG, "AnySDKIAP.payForProduct(" + pluginId + ", " + new TreeMap<String, String>(info) + ")");
		if (mListener != null) {
			if (mPaid) {
				mListener.onCallBack(IAPWrapper.PAYRESULT_SUCCESS, "paid");
			} else {
				mListener.onCallBack(IAPWrapper.PAYRESULT_FAIL, "not paid");
			}
		}
	}
}
