/*
 * App-wide singleton that holds the current activity and a Handler on the main looper. init wires
 * the AnySDK plugins and the version updater to that activity, and shuts the game down when a
 * forced update is cancelled. reset resets the updater and drops both references. shutDown
 * finishes the held activity, if there is one, and then kills the process.
 */
package com.norlerio.meiwei.engine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anysdk.framework.PluginWrapper;
import com.norlerio.meiwei.VersionUpdater;

public class AppEngine {
	private static AppEngine mInstance = null;
	private Activity mAct = null;
	private Handler mHandler = null;

	private AppEngine() {

	}

	public static AppEngine sharedInstance() {
		if (mInstance == null) {
			synchronized (AppEngine.class) {
				if (mInstance == null) {
					mInstance = new AppEngine();
				}
			}
		}

		return mInstance;
	}

	public void init(Activity act) {
		mAct = act;
		mHandler = new Handler(Looper.getMainLooper());
		PluginWrapper.init(act);
		VersionUpdater.getInstance().init(act, mHandler, new VersionUpdater.UpdateListener() {
			@Override
			public void downloadCanceled(int isForced) {
				// 强制更新被取消则退出游戏
				if (isForced == 1) {
					shutDown();
				}
			}

			@Override
			public void downloadStarted(boolean isStarted, int isForced) {
			}
		});
	}

	public Handler getHandler() {
		return mHandler;
	}

	public void reset() {
		VersionUpdater.getInstance().reset();
		mAct = null;
		mHandler = null;
	}

	public void shutDown() {
		// After reset mAct is null, so only the process is killed.
		if (mAct != null) {
			mAct.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
