/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here):
 * the activity's hooks into the plugins. Each call is logged under AnySDK.TAG; init starts
 * a fresh stand-in channel, so nothing carries over from one activity to the next.
 */
package com.anysdk.framework;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.anysdk.framework.java.AnySDK;
import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKUser;

public class PluginWrapper {
	public static void init(Context ctx) {
		Log.d(AnySDK.TAG, "PluginWrapper.init()");
		AnySDKUser.newChannel();
		AnySDKIAP.newChannel();
	}

	public static void onResume() {
		Log.d(AnySDK.TAG, "PluginWrapper.onResume()");
	}

	public static void onPause() {
		Log.d(AnySDK.TAG, "PluginWrapper.onPause()");
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(AnySDK.TAG, "PluginWrapper.onActivityResult(" + requestCode + ", " + resultCode + ")");
	}

	public static void onNewIntent(Intent intent) {
		Log.d(AnySDK.TAG, "PluginWrapper.onNewIntent(" + intent + ")");
	}
}
