/*
 * Accessors for the app key and app id that return their argument unchanged.
 */
package com.norlerio.meiwei;

public class PlatformConfig {
	
	public static final String VERSION_CODE_TAG = "version_code";
	
	/**
	 * 请更改该 APP_KEY
	 */
	public static String getAppKey(String key) {
		return key;
	}
	
	/**
	 * 请更改该 APP_ID
	 */
	public static String getAppId(String id) {
		return id;
	}

}
