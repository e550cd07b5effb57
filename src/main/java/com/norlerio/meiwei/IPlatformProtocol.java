/*
 * Declares the platform calls the game activity exposes: SDK setup, login and logout, version
 * download, payment, toolbar, platform center and account switching.
 */
package com.norlerio.meiwei;

public interface IPlatformProtocol {
	public static final String PACKAGE_NAME = "com.norlerio.meiwei";
	
	public void initSDK(); //初始化平台接口
	public void login(String username);//登录
	public void logout(String username);//登出
	public boolean checkLastLogin(String username);//登录后检查最后记录
	public void downLoadVersion(String downLoadUrl,int forceUpdate);//版本更新
	public void recharge(String orderId, String goodId, String goodName, String desc, String price, String roleId, String roleName, String serverId, String count, String ext);//充值
	/**
	 * Role and currency overload of recharge, taking no order or product fields, unlike the
	 * string-based overload above.
	 */
	public void recharge(String roleId, int roleLevel, String serverName, int vipLevel, float diamond, float money);//充值
	
	public void enterPlatform();
	public void showToolBar();
	public void hideToolBar();
	public void accountSwitch();
}
