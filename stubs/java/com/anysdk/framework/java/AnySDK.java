/*
 * Stand-in for the AnySDK framework (a sign-in and billing service, not rebuilt here).
 * Each call is logged under TAG; the user plugin answers init from the main looper, as the
 * real one answers later than the call.
 */
package com.anysdk.framework.java;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anysdk.framework.UserWrapper;

public class AnySDK {
	public static final String TAG = "AnySDK";
	private static AnySDK mInstance = null;

	public static AnySDK getInstance() {
		if (mInstance == null) {
			mInstance = new AnySDK();
		}
		return mInstance;
	}

	public void init(Activity act, String appKey, String appSecret, String privateKey, String oauthLoginServer) {
		Log.d(TAG, "AnySDK.init(" + appKey + ", " + oauthLoginServer + ")");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				AnySDKUser.getInstance().answer(UserWrapper.ACTION_RET_INIT_SUCCESS, "init success");
			}
		});
	}

	public void release() {
		Log.d(TAG, "AnySDK.release()");
	}
}
