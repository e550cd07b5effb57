/*
 * Hosts the Cocos2d-x game and bridges it to the AnySDK channel plugins and to native code.
 * onCreate registers the static instance, starts AppEngine and pushes the app's version name and
 * code to native code. Platform calls from the game go to AnySDKEngine, AnySDKUser or AnySDKIAP,
 * and lifecycle events are relayed to PluginWrapper. A foreground flag is cleared in onStop and
 * restored in onResume, so the user plugin gets a pause call each time the app comes back from the
 * background.
 */
package com.norlerio.meiwei;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.anysdk.framework.PluginWrapper;
import com.anysdk.framework.java.AnySDK;
import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKParam;
import com.anysdk.framework.java.AnySDKUser;
import com.norlerio.meiwei.data.Config;
import com.norlerio.meiwei.engine.AnySDKEngine;
import com.norlerio.meiwei.engine.AppEngine;
import com.norlerio.meiwei.utils.MwUtils;

import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity  implements IPlatformProtocol{
	
	public static final String TAG = "meiwei";
	public static final String PREFS_NAME = "MEIWEI";
	/**
	 * Set in onCreate. The static storage helpers below read it, so they need onCreate to have run
	 * first.
	 */
	public static MainActivity meiweiInstance = null;
	public static MainActivity getInstance() {
		return meiweiInstance;
	}
	public static native void nativeInitSuccess(int code);
	
	public static native void nativeLoginSuccess(int code);
	public static native void nativeLoginInfoSuccess(String code);
	
	public static native void nativeLogoutSuccess(String code);
	public static native void nativeRechargeClose(int code);
	public static native void nativeVerInfoSuccess(String ver,int code);
	public static native void nativeIdSuccess(String uid);
	public static native void nativeKeySuccess(String key);
	public static native void nativeChannelSuccess(String version);
	
 
	/**
	 * False only between an onStop that finds the app in the background and the next onResume.
	 */
	private boolean isAppForeground = true;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
	 * been none yet.
	 */
	private long mLastClickBackTime = 0;
	
	static {
		// Loads the native library when the class is first used; every native method declared
		// above depends on it.
		System.loadLibrary("meiwei");
	}
	
	public static void setLocalStorage(String key,String val){
		// Writes to the private MEIWEI preference file; commit saves the change before returning.
		SharedPreferences settings = MainActivity.getInstance().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= settings.edit();
		editor.putString(key, val);
		editor.commit();
	}
	
	public static String getLocalStorage(String key){
		SharedPreferences settings = MainActivity.getInstance().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
		// Returns an empty string when the key has never been stored.
		return settings.getString(key, "");
	}
	//Check Network State
	public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // System Exception
            return 0;
        }
        // Returns 2 for Wi-Fi and 1 for mobile data. It returns 0 when there is no connectivity
        // service, no active network, or any other network type.
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        if (null == activeNetInfo) {
            return 0;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        return 0;
    }
	//Check app active on/off
	 public boolean isAppOnForeground() {
	        ActivityManager activityManager = (ActivityManager) getApplicationContext()
	                .getSystemService(Context.ACTIVITY_SERVICE);
	        String packageName = getApplicationContext().getPackageName();
	        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
	                .getRunningAppProcesses();
	        if (appProcesses == null)
	            return false;
	        // Looks for a running process with this package's name and foreground importance; a
	        // null process list counts as background.
	        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	            if (appProcess.processName.equals(packageName)
	                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	                return true;
	            }
	        }
	        return false;
	    }
	public void accountSwitch(){
		AnySDKEngine.callFunc("accountSwitch");
	}
	/**
	 * Passes this activity and the handler from AppEngine, which onCreate initializes, to
	 * AnySDKEngine.
	 */
	public void initSDK(){
	    AnySDKEngine.getInstance().init(this, AppEngine.sharedInstance().getHandler()); //at main thread
	}
	//登录
	public void login(String username) {
		// Starts a login only when the user plugin reports no active session.
		if (!AnySDKUser.getInstance().isLogined()) {
			AnySDKUser.getInstance().login();
		}
	}
	//检测上次登录
	public boolean checkLastLogin(String username){
		return true;
	}
	//更版
	public void downLoadVersion(String downLoadUrl,int forceUpdate){
		VersionUpdater.getInstance().show(downLoadUrl,forceUpdate);
	}
	//登出
	public void logout(String username){
		AnySDKEngine.callFunc("logout");
	}
	//充值
	public void recharge(String orderId, String goodId, String goodName, String desc, String price, String roleId, String roleName, String serverId, String count, String ext){
		// Pays only when exactly one IAP plugin is present. With zero or several plugins the user
		// just sees a toast.
		if (AnySDKIAP.getInstance().getPluginId().size() == 1) {
            Map<String, String> profile = MwUtils.createAnySDKProductInfo(orderId, goodId, goodName, desc, price, roleId, roleName, serverId, "1", ext);
            AnySDKIAP.getInstance().payForProduct(AnySDKIAP.getInstance().getPluginId().get(0), profile);
        } else {
            CommonUtils.toastInUiThread( this,"不支持多平台支付");
        }
	}
	public void recharge(String roleId, int roleLevel, String serverName, int vipLevel, float diamond, float money){
		return;
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		Log.d("meiwei","*****************onCreate");
        super.onCreate(savedInstanceState);
        meiweiInstance = this;
        // AppEngine is initialized here with this activity; initSDK later takes its handler.
        AppEngine.sharedInstance().init(this);
        nativeVerInfoSuccess(CommonUtils.getVersionName(this),CommonUtils.getVersion(this));
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.onResume();
		// The flag is false after onStop found the app in the background, so the pause call
		// happens once per return to the foreground.
		if(!isAppForeground){
			AnySDKUser.getInstance().callFunction("pause");
			isAppForeground = true;
		}
	}
	@Override
	protected void onPause() {
		PluginWrapper.onPause();
	    super.onPause();
	}
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data){
		 super.onActivityResult(requestCode, resultCode, data);
		 //Call the related API
		 PluginWrapper.onActivityResult(requestCode, resultCode, data);
	 }
	 @Override
	 protected void onNewIntent(Intent data){
		 super.onNewIntent(data);
		 //Call the related API
		 PluginWrapper.onNewIntent(data);
	 }
	 @Override
	 protected void onDestroy() {
	     // Teardown runs in this order: the app engine, then the user plugin, then the AnySDK
	     // core, and the activity last.
	     AppEngine.sharedInstance().reset();
	     AnySDKUser.getInstance().callFunction("destroy");
	     AnySDK.getInstance().release();
	     super.onDestroy();
	 }
	 @Override
	 protected void onStop(){
		 super.onStop();
		 // Only a real move to the background clears the flag; a stop while the app is still in
		 // the foreground keeps it true.
		 if(!isAppOnForeground()){
			 isAppForeground = false;
		 }
	 }
	 //Listen back key
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When AnySDKEngine.callFunc reports true for exit, the key is consumed without the
			// local double-press logic.
			if (AnySDKEngine.callFunc("exit")){
				return true;
			} else {
				long currentTime = System.currentTimeMillis();
				// A first press, or one more than 1000 ms after the stored press, only shows the
				// toast. Example: a press at 5000 stores 5000. A press at 5800 is 800 ms later and
				// shuts down, while one at 6200 shows the toast again and stores 6200.
				if (mLastClickBackTime <= 0
						|| (currentTime - mLastClickBackTime) > 1000) {
					mLastClickBackTime = currentTime;
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					return true;
				} else {
					AppEngine.sharedInstance().shutDown();
					return true;
				}
			}
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}
	public void showToolBar() {
        // This calls the user plugin directly, unlike hideToolBar, because it needs the placement
        // parameter from Config.
        AnySDKUser.getInstance().callFunction("showToolBar", new AnySDKParam(Config.TOOL_BAR_PLACE));
    }
 
    public void hideToolBar() {
        AnySDKEngine.callFunc("hideToolBar");
    }
 
    public void enterPlatform() {
        AnySDKEngine.callFunc("enterPlatform");
    }
}
