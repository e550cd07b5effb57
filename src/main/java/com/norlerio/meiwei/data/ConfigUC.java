/*
 * Constant settings read by the UC SDK engine: ids and feature switches for SDK initialisation,
 * the floating button's position, screen orientation and log level.
 */
package com.norlerio.meiwei.data;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;

public class ConfigUC {
	public static final boolean debugMode = false;
	// 游戏宣传名
	public static final String accountTitle = "游戏官方账号";
	// 显示游戏客服浮动按钮
	public static final boolean isShowToolBar = true;
	// 默认切换账号
	public static final boolean isAccountSwitch = false;
	// 是否调用旧的账号系统方式的登录接口
	public static final boolean isSupportOldAccount = false;
	// 浮动按钮的位置
	public static final int[] posToolBar = new int[] { 100, 80 };
	// 是否检测游戏支付状态
	public static final boolean isCheckRecharge = true;
	// 是否选择标准版账号系统,true为标准版，false为旧版
	public static final boolean isStandardLogin = false;

	public static final int cpId = 46827;
	public static final String appId = "YOUR_APP_ID";
	public static final int gameId = 549600;
	/**
	 * Used as the server id both in the initialisation parameters and in every payment.
	 */
	public static final int serverId = 0;

	// 设置横屏还是竖屏
	public static final UCOrientation orientation = UCOrientation.LANDSCAPE;// 横屏

	/**
	 * Passed to the SDK's init call as its log level.
	 */
	public static final UCLogLevel logLvl = UCLogLevel.DEBUG;

}
