package com.norlerio.meiwei.data;

/**
 * Values AnySDK is initialised with, and where it shows the channel's float toolbar.
 */
public class Config {
	// 浮动工具栏的位置: AnySDK ToolBarPlace, 右下
	public static final int TOOL_BAR_PLACE = 6;

	/**
	 * Handed unchanged to AnySDK.init, together with oauthLoginServer.
	 */
	public static final String appKey = "YOUR_APP_KEY";
	public static final String appSecret = "YOUR_APP_SECRET";
	public static final String privateKey = "YOUR_PRIVATE_KEY";
	// 登录验证服务器
	public static final String oauthLoginServer = "http://localhost:8080/login";
}
