/*
 * Robolectric tests that drive MainActivity through its lifecycle and its public methods. They
 * check the effects through the log lines written under the libmeiwei and AnySDK tags, through
 * toasts, dialogs and the download manager, and through whether the process was killed. Each test
 * starts with a fresh activity that start has created, started and resumed. Posted work runs only
 * when the main looper is idled, which logged and click do before any checks.
 */
package com.norlerio.meiwei;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;

import com.anysdk.framework.java.AnySDKIAP;
import com.anysdk.framework.java.AnySDKUser;
import com.norlerio.meiwei.engine.AppEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
		activity = controller.get();
	}

	/** What the native stand-in and the AnySDK stand-in logged, once the main looper is idle. */
	private List<String> logged() {
		// Idling first runs posted work, such as the init answer posted to the main looper and the
		// answers reposted through handlers, so their log lines exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("libmeiwei") || item.tag.equals("AnySDK")) {
				lines.add(item.msg);
			}
		}
		return lines;
	}

	private boolean shutDown() {
		// Both must hold, as in AppEngine.shutDown, which finishes the held activity and then
		// kills the process.
		return ShadowProcess.wasKilled(Process.myPid()) && activity.isFinishing();
	}

	private void pressBack() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	// start, version update, quitting, destroy

	@Test
	public void startHandsTheManifestVersionToNativeCode() {
		// The version name and code handed over at start are expected together in one log line.
		assertTrue(logged().contains("nativeVerInfoSuccess(1.0, 1)"));
	}

	private AlertDialog showUpdate(int forced) {
		// forced is 1 for a forced update and 0 for an optional one.
		activity.downLoadVersion("http://localhost/files/meiwei.apk", forced);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idled after the click so that work the button posts has run before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateClearsTheDownloadFolderAndEnqueuesTheFile() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File folder = new File(Environment.getExternalStorageDirectory(), CommonConfig.DIR_DOWN_LOAD);
		File stale = new File(folder, "old/old.apk");
		stale.getParentFile().mkdirs();
		assertTrue(stale.createNewFile());
		AlertDialog dialog = showUpdate(1);
		// a device of the game's era: legacy external storage
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is changed only for the click and restored in finally, so a failing click does
		// not leave the value to later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		try {
			click(dialog, AlertDialog.BUTTON_POSITIVE);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertTrue(folder.isDirectory());
		// The download folder is expected to exist again with its old contents gone, the nested
		// old folder included.
		assertFalse(stale.getParentFile().exists());
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		DownloadManager.Request request = downloads.getRequest(0);
		assertEquals("http://localhost/files/meiwei.apk", shadowOf(request).getUri().toString());
		// The destination keeps the URL's last path segment, meiwei.apk, inside the download
		// folder.
		assertTrue(shadowOf(request).getDestination().getPath().endsWith("/MWDownload/meiwei.apk"));
		assertFalse(shutDown());
	}

	@Test
	public void updateWithoutStorageTellsThePlayerAndDownloadsNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		click(showUpdate(0), AlertDialog.BUTTON_POSITIVE);
		// Unreadable storage is expected to give two toasts, one for the storage and one for the
		// failed download, and no enqueued request.
		assertTrue(ShadowToast.showedToast("手机存储不可以读"));
		assertTrue(ShadowToast.showedToast("下载失败请重试"));
		assertEquals(0, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void cancellingAForcedUpdateShutsTheGameDownAndAnOptionalOneDoesNot() {
		// The optional update goes first: after the forced cancel the process counts as killed, so
		// the first check would no longer see a live game.
		click(showUpdate(0), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(shutDown());
		// Cancelling a forced update is expected to reach AppEngine's listener with 1, which calls
		// shutDown.
		click(showUpdate(1), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shutDown());
	}

	@Test
	public void secondBackPressWithoutAChannelExitShutsTheGameDown() {
		// With exit removed from the channel, the back key falls to the game's own double press:
		// the first press only warns.
		AnySDKUser.getInstance().setFunctionSupported("exit", false);
		pressBack();
		assertTrue(ShadowToast.showedToast("再按一次退出程序"));
		assertFalse(shutDown());
		pressBack();
		assertTrue(shutDown());
	}

	@Test
	public void localStorageAndNetworkState() {
		// A key that was never set reads as an empty string, not null.
		assertEquals("", MainActivity.getLocalStorage("level"));
		MainActivity.setLocalStorage("level", "12");
		assertEquals("12", MainActivity.getLocalStorage("level"));

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network maps to 0, mobile to 1 and Wi-Fi to 2.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, activity.getNetState());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, activity.getNetState());
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, activity.getNetState());
	}

	@Test
	public void backFromTheBackgroundPausesTheChannelAndDestroyReleasesIt() {
		controller.pause().stop().restart().resume();
		// With the default process list, coming back from the background is not expected to pause
		// the channel.
		assertFalse(logged().contains("AnySDKUser.callFunction(pause, [])"));
		shadowOf((ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		controller.pause().stop().restart().resume();
		assertTrue(logged().contains("AnySDKUser.callFunction(pause, [])"));

		// Destroy is expected to release the channel and AnySDK and to reset AppEngine, whose
		// reset clears the handler.
		controller.pause().stop().destroy();
		assertTrue(logged().contains("AnySDKUser.callFunction(destroy, [])"));
		assertTrue(logged().contains("AnySDK.release()"));
		assertNull(AppEngine.sharedInstance().getHandler());
	}

	// the platform calls the game makes through AnySDK

	@Test
	public void initSDKTellsNativeCodeInitSucceeded() {
		// The init answer reaches the user listener only after the looper is idled, which logged
		// does.
		activity.initSDK();
		assertTrue(logged().contains("nativeInitSuccess(1)"));
	}

	@Test
	public void loginHandsTheUserIdToNativeCodeOnce() {
		activity.initSDK();
		activity.login("");
		List<String> lines = logged();
		// onUserResult sends the id before the login flag. The first login in a fresh channel
		// gives user1, because its login counter starts at 0.
		assertTrue(lines.indexOf("nativeIdSuccess(user1)") < lines.indexOf("nativeLoginSuccess(1)"));
		assertTrue(lines.contains("nativeIdSuccess(user1)"));
		// A second login while logged in is not expected to reach the channel, so AnySDKUser.login
		// is logged once.
		activity.login("");
		assertEquals(1, Collections.frequency(logged(), "AnySDKUser.login()"));
	}

	@Test
	public void logoutAndAccountSwitchReachNativeCode() {
		activity.initSDK();
		activity.login("");
		// The account switch raises the login counter to 2 and is handled like a login, so user2
		// is handed over.
		activity.accountSwitch();
		assertTrue(logged().contains("nativeIdSuccess(user2)"));
		activity.logout("");
		// The channel's logout message is expected to reach nativeLogoutSuccess unchanged.
		assertTrue(logged().contains("nativeLogoutSuccess(logout success)"));
	}

	@Test
	public void rechargePaysThroughTheOnlyPlugin() {
		activity.initSDK();
		activity.recharge("o1", "g1", "gem", "60 gems", "6", "r1", "hero", "s1", "3", "x");
		List<String> lines = logged();
		// The IAP log copies the map into a TreeMap, so its keys print in sorted order.
		assertTrue(lines.contains("AnySDKIAP.payForProduct(iap1, {EXT=x, Order_Id=o1, Product_Count=1, Product_Desc=60 gems,"
				+ " Product_Id=g1, Product_Name=gem, Product_Price=6, Role_Id=r1, Role_Name=hero, Server_Id=s1})"));
		// Payments are answered unpaid by default, so the first result maps to 0.
		assertTrue(lines.contains("nativeRechargeClose(0)"));
		// From here on the answer is PAYRESULT_SUCCESS, which AnySDKEngine maps to 1.
		AnySDKIAP.getInstance().answerPaid(true);
		activity.recharge("o2", "g1", "gem", "60 gems", "6", "r1", "hero", "s1", "1", "x");
		assertTrue(logged().contains("nativeRechargeClose(1)"));
	}

	@Test
	public void rechargeWithTwoPluginsPaysNothing() {
		activity.initSDK();
		// With a second plugin id, the recharge is expected to stop at a toast, before any payment
		// or result.
		AnySDKIAP.getInstance().addPlugin("iap2");
		activity.recharge("o1", "g1", "gem", "60 gems", "6", "r1", "hero", "s1", "1", "x");
		assertTrue(ShadowToast.showedToast("不支持多平台支付"));
		for (String line : logged()) {
			assertFalse(line, line.startsWith("AnySDKIAP.payForProduct") || line.startsWith("nativeRechargeClose"));
		}
	}

	@Test
	public void toolBarAndPlatformCallsReachTheChannel() {
		activity.showToolBar();
		activity.hideToolBar();
		activity.enterPlatform();
		List<String> lines = logged();
		// showToolBar carries the toolbar place from Config, 6, as its one parameter; the other
		// two calls take none.
		assertTrue(lines.contains("AnySDKUser.callFunction(showToolBar, [6])"));
		assertTrue(lines.contains("AnySDKUser.callFunction(hideToolBar, [])"));
		assertTrue(lines.contains("AnySDKUser.callFunction(enterPlatform, [])"));
	}

	@Test
	public void backPressWithAChannelExitShutsTheGameDownOnItsConfirmation() {
		// initSDK first registers the user listener, so the channel's exit answer reaches
		// onUserResult, which calls AppEngine.shutDown.
		activity.initSDK();
		pressBack();
		assertTrue(logged().contains("AnySDKUser.callFunction(exit, [])"));
		assertTrue(shutDown());
	}
}
