/*
 * Lazily created singleton that starts AnySDK with the values in Config and turns the user and IAP
 * plugins' answers into calls on MainActivity's native methods. init must run before any answer
 * arrives: it stores the Handler on which every answer is reposted, and only then registers both
 * listeners. onUserResult maps user results code by code. Payment results become 1 for success and
 * 0 otherwise. The channel's exit page shuts the app down through AppEngine.
 */
package com.norlerio.meiwei.engine;

import android.app.Activity;
import android.os.Handler;

import com.anysdk.framework.IAPWrapper;
import com.anysdk.framework.UserWrapper;
import com.anysdk.framework.java.AnySDK;
import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKListener;
import com.anysdk.framework.java.AnySDKUser;
import com.norlerio.meiwei.MainActivity;
import com.norlerio.meiwei.data.Config;

public class AnySDKEngine {
	private static AnySDKEngine mInstance = null;
	private Handler mHandler = null;

	private AnySDKEngine() {

	}

	public static AnySDKEngine getInstance() {
		if (mInstance == null) {
			synchronized (AnySDKEngine.class) {
				if (mInstance == null) {
					mInstance = new AnySDKEngine();
				}
			}
		}

		return mInstance;
	}

	public void init(Activity act, Handler handler) {
		mHandler = handler;
		AnySDK.getInstance().init(act, Config.appKey, Config.appSecret, Config.privateKey, Config.oauthLoginServer);
		// SDK的回调可能不在主线程, 经handler转交native
		AnySDKUser.getInstance().setListener(new AnySDKListener() {
			@Override
			public void onCallBack(final int code, final String msg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						onUserResult(code, msg);
					}
				});
			}
		});
		AnySDKIAP.getInstance().setListener(new AnySDKListener() {
			@Override
			public void onCallBack(final int code, final String msg) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Any code other than PAYRESULT_SUCCESS, PAYRESULT_FAIL included, reports
						// 0.
						MainActivity.nativeRechargeClose(code == IAPWrapper.PAYRESULT_SUCCESS ? 1 : 0);
					}
				});
			}
		});
	}

	private void onUserResult(int code, String msg) {
		switch (code) {
		case UserWrapper.ACTION_RET_INIT_SUCCESS:
			MainActivity.nativeInitSuccess(1);
			break;
		case UserWrapper.ACTION_RET_INIT_FAIL:
			MainActivity.nativeInitSuccess(0);
			break;
		// An account switch is handled like a login. The new user id is handed over before the
		// login flag, so native code already has the id when it learns of the login.
		case UserWrapper.ACTION_RET_LOGIN_SUCCESS:
		case UserWrapper.ACTION_RET_ACCOUNTSWITCH_SUCCESS:
			MainActivity.nativeIdSuccess(AnySDKUser.getInstance().getUserID());
			MainActivity.nativeLoginSuccess(1);
			break;
		case UserWrapper.ACTION_RET_LOGIN_NETWORK_ERROR:
		case UserWrapper.ACTION_RET_LOGIN_FAIL:
		case UserWrapper.ACTION_RET_LOGIN_CANCEL:
			MainActivity.nativeLoginSuccess(0);
			break;
		case UserWrapper.ACTION_RET_LOGOUT_SUCCESS:
			MainActivity.nativeLogoutSuccess(msg);
			break;
		case UserWrapper.ACTION_RET_EXIT_PAGE:
			AppEngine.sharedInstance().shutDown();
			break;
		// Other codes are dropped without telling native code.
		default:
			break;
		}
	}

	/**
	 * Returns false without calling anything when the channel lacks the named function, so the
	 * caller can tell whether the function ran.
	 */
	public static boolean callFunc(String name) {
		if (AnySDKUser.getInstance().isFunctionSupported(name)) {
			AnySDKUser.getInstance().callFunction(name);
			return true;
		}
		return false;
	}
}
