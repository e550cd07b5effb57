/*
 * Wraps the UC game SDK behind a lazily created singleton that posts its SDK operations to the UI
 * thread of the activity given to init, and does nothing in them until that activity is set.
 * initSdk registers the logout listener and then starts SDK initialisation. The init callback
 * shows the floating button and reports success or failure to MainActivity's native hooks. Login,
 * pay and recharge results come back through listeners that forward 1 or 0 to those hooks and, on
 * some status codes, rerun initSdk or login. isLoginSucc, shared by the login and logout
 * listeners, picks the result reported for login code -600.
 */
package com.norlerio.meiwei.engine;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import cn.uc.gamesdk.GameUserLoginResult;
import cn.uc.gamesdk.IGameUserLogin;
import cn.uc.gamesdk.IUCBindGuest;
import cn.uc.gamesdk.UCBindGuestResult;
import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.norlerio.meiwei.MainActivity;
import com.norlerio.meiwei.data.ConfigUC;
import com.protocol.meiwei.CommonUtils;

import org.json.JSONObject;

public class UCSdkEngine {
	public static final String TAG = "UCSdkEngine";

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static UCSdkEngine mInstance = null;
	/**
	 * Activity used for UI-thread posting, SDK calls and toasts; while it is null every operation
	 * method returns without acting.
	 */
	private Activity mAct = null;

	/**
	 * Listeners are built once on first request and then reused, so the SDK gets the same object
	 * each time until reset clears them.
	 */
	private UCCallbackListener<String> mInitListener = null;
	private UCCallbackListener<String> mLoginListener = null;
	private UCCallbackListener<String> mLogoutListener = null;

	private IUCBindGuest mBindGuest = null;
	private IGameUserLogin mOldUserLoginCallback = null;
	private UCCallbackListener<String> mUserLoginCallback = null;

	/**
	 * Set only when createFloatButton returns without throwing; it gates show and hide and is
	 * cleared by destoryFloatButton.
	 */
	private boolean isFloatBtnCreate = false;
	/**
	 * Set true on login code 0, false on logout codes 0, -10 and -11 and on failed logins; read
	 * when login reports -600.
	 */
	private boolean isLoginSucc = false;

	private UCSdkEngine() {

	}

	/**
	 * Double-checked locking: the outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both passed the outer test from each creating one.
	 */
	public static UCSdkEngine getInstance() {
		if (mInstance == null) {
			synchronized (UCSdkEngine.class) {
				if (mInstance == null) {
					mInstance = new UCSdkEngine();
				}
			}
		}

		return mInstance;
	}

	/**
	 * Stores the activity only; the SDK is not started until initSdk is called.
	 */
	public void init(Activity act) {
		mAct = act;
	}

	/**
	 * A failure to register the logout listener is ignored, so initialisation still goes ahead;
	 * the init result reaches the listener from getInitListener.
	 */
	public void initSdk() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {

				@Override public void run() {
					try {
						UCGameSDK.defaultSDK().setLogoutNotifyListener(getLogoutListener());
					} catch (UCCallbackListenerNullException e1) {
					} catch (Exception e2) {

					}
					try {
						GameParamInfo gpi = new GameParamInfo();
						gpi.setCpId(ConfigUC.cpId);
						gpi.setGameId(ConfigUC.gameId);
						gpi.setServerId(ConfigUC.serverId);
						gpi.setFeatureSwitch(new FeatureSwitch(ConfigUC.isCheckRecharge, false));
						// 设置屏幕方向
						UCGameSDK.defaultSDK().setOrientation(ConfigUC.orientation);

						// 这里设置登录UI
						UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);

						// Orientation and login UI are set before this call, which hands over the
						// ConfigUC parameters and the cached init listener.
						UCGameSDK.defaultSDK().initSDK(mAct, ConfigUC.logLvl, false, gpi, getInitListener());
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * On a logout notice: -10 clears the login flag and reruns initSdk, -11 clears it and starts
	 * login again, 0 only clears it, and -2 asks the SDK to log out without touching the flag;
	 * every code is logged and toasted.
	 */
	private UCCallbackListener<String> getLogoutListener() {
		if (null == mLogoutListener) {
			mLogoutListener = new UCCallbackListener<String>() {
				// 注销后游戏方会接收到通知已经退出
				@Override public void callback(int statuscode, String msg) {
					String text = "游戏接收到用户退出通知。" + msg + statuscode;
					Log.e("UCGameSDK", text);
					CommonUtils.toastForTest(mAct, "登出回调", false);
					if (statuscode == -10) {
						isLoginSucc = false;
						initSdk();
					}
					if (statuscode == -11) {
						isLoginSucc = false;
						login();
					}
					if (statuscode == 0) {
						isLoginSucc = false;
					}
					if (statuscode == -2) {
						logout();
					}
				}
			};
		}

		return mLogoutListener;
	}

	/**
	 * Bind callback that reports success for any sid; cached like the listeners.
	 */
	private IUCBindGuest getIUCBindGuest() {
		if (null == mBindGuest) {
			mBindGuest = new IUCBindGuest() {
				@Override public UCBindGuestResult bind(String sid) {
					UCBindGuestResult bindResult = new UCBindGuestResult();
					bindResult.setSuccess(true);
					return bindResult;
				}
			};
		}
		return mBindGuest;
	}

	/**
	 * Code 0 shows the floating button when ConfigUC enables it and reports 1 to the native side;
	 * every other code, -100 included, reports 0.
	 */
	private UCCallbackListener<String> getInitListener() {
		if (null == mInitListener) {
			mInitListener = new UCCallbackListener<String>() {

				@Override public void callback(int code, String msg) {
					String text = "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + ConfigUC.debugMode + "\n";
					Log.e("UCGameSDK", text);
					switch (code) {
					case 0:
						if (ConfigUC.isShowToolBar) {
							showFloatBtn();
						}
						MainActivity.nativeInitSuccess(1);
						break;
					case -100:
						MainActivity.nativeInitSuccess(0);
						break;
					default:
						MainActivity.nativeInitSuccess(0);
						break;
					}
				}
			};
		}
		return mInitListener;
	}

	/**
	 * Reports 1 natively on code 0 and reruns initSdk on -10; other codes are ignored, and
	 * isLoginSucc is not changed here.
	 */
	public UCCallbackListener<String> getLoginListener() {
		if (null == this.mLoginListener) {
			this.mLoginListener = new UCCallbackListener<String>() {

				@Override public void callback(int code, String msg) {
					if (code == 0) {
						MainActivity.nativeLoginSuccess(1);
					}
					// -10 时重新初始化
					if (code == -10)
						initSdk();
				}
			};
		}

		return mLoginListener;
	}

	/**
	 * Callback given to login: code 0 sends the SDK's sid to the native side and marks the login
	 * successful; -600 reports 1 or 0 from the remembered flag, so a -600 after an earlier code 0
	 * reports 1; -10 reinitialises and asks the user to log in again; any other code clears the
	 * flag and toasts a failure.
	 */
	public UCCallbackListener<String> getUserLoginCallback() {
		if (null == mUserLoginCallback) {
			mUserLoginCallback = new UCCallbackListener<String>() {

				@Override public void callback(int code, String msg) {
					if (code == 0) {
						CommonUtils.toastForTest(mAct, "sid::" + UCGameSDK.defaultSDK().getSid(), false);
						MainActivity.nativeSidSuccess(UCGameSDK.defaultSDK().getSid());
						isLoginSucc = true;
					} else if (code == -600) {
						if (isLoginSucc) {
							MainActivity.nativeLoginSuccess(1);
						} else {
							MainActivity.nativeLoginSuccess(0);
						}
					} else if (code == -10) {
						isLoginSucc = false;
						initSdk();
						Toast.makeText(mAct, "请再登录一次", Toast.LENGTH_LONG).show();
					} else {
						isLoginSucc = false;
						Toast.makeText(mAct, "登录失败", Toast.LENGTH_SHORT).show();
					}
				}
			};
		}
		return mUserLoginCallback;
	}

	/**
	 * Returns result 0 with the SDK's current sid for any user name and password, since isSuccess
	 * is set true.
	 */
	private IGameUserLogin getOldUserLoginCallback() {
		if (null == mOldUserLoginCallback) {
			mOldUserLoginCallback = new IGameUserLogin() {
				@Override public GameUserLoginResult process(String userName, String password) {
					// 判定当前登录结果是否成功
					boolean isSuccess = true;
					GameUserLoginResult loginResult = new GameUserLoginResult();
					if (isSuccess) {
						loginResult.setLoginResult(0);
						loginResult.setSid(UCGameSDK.defaultSDK().getSid());
					} else {
						loginResult.setLoginResult(-201);
					}
					return loginResult;
				}
			};
		}

		return mOldUserLoginCallback;
	}

	public void logout() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {

				@Override public void run() {
					try {
						UCGameSDK.defaultSDK().logout();
					} catch (UCCallbackListenerNullException e) {
					}
				}
			});
		}
	}

	/**
	 * Starts SDK login with the cached user-login callback, which reports back through
	 * nativeSidSuccess or nativeLoginSuccess.
	 */
	public void login() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						UCGameSDK.defaultSDK().login(mAct, getUserLoginCallback());
					} catch (UCCallbackListenerNullException e) {
					}
				}
			});
		}
	}

	/**
	 * Each call builds a new result listener: code 0 reports 1 to nativeRechargeClose and every
	 * other code reports 0, with -10 also rerunning initSdk and -11 also starting login.
	 */
	public void uPointRecharge() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						UCCallbackListener<String> uChargeCallBackListener = new UCCallbackListener<String>() {
							@Override public void callback(int statuscode, String data) {
								switch (statuscode) {
								case -701: {
									MainActivity.nativeRechargeClose(0);
									break;
								}
								case -10: {
									MainActivity.nativeRechargeClose(0);
									initSdk();
									break;
								}
								case -11: {
									MainActivity.nativeRechargeClose(0);
									login();
									break;
								}
								case 0: {
									MainActivity.nativeRechargeClose(1);
									break;
								}
								default: {
									MainActivity.nativeRechargeClose(0);
									break;
								}
								}
							}
						};
						UCGameSDK.defaultSDK().uPointCharge(mAct, 0, uChargeCallBackListener);
					} catch (UCCallbackListenerNullException e) {
					}
				}
			});
		}
	}

	/**
	 * Builds the payment from the caller's amount, order id and role, using the config server id
	 * and empty custom info, and sends it from the UI thread.
	 */
	public void pay(final float amount, final String orderid, final String roleId, final String roleName) {
		if (null != mAct) {
			Runnable action = new Runnable() {

				@Override public void run() {
					PaymentInfo pInfo = new PaymentInfo();
					pInfo.setAllowContinuousPay(true);
					pInfo.setCustomInfo("");
					pInfo.setServerId(ConfigUC.serverId);
					pInfo.setRoleId(roleId);
					// 建议使用能和用户游戏角色匹配的名称
					pInfo.setRoleName(roleName);

					// orderId CP订单号
					pInfo.setTransactionNumCP(orderid);
					pInfo.setAmount(amount);

					try {
						// Reports 1 only for code 0 with a non-null order, and 0 for -10 (after
						// reinitialising) and for -500; any other code, or 0 with a null order,
						// reports nothing.
						UCGameSDK.defaultSDK().pay(mAct.getApplicationContext(), pInfo, new UCCallbackListener<OrderInfo>() {
							@Override public void callback(int statuscode, OrderInfo orderInfo) {
								if (statuscode == -10) {
									initSdk();
									MainActivity.nativeRechargeClose(0);
								}
								if (statuscode == 0 && null != orderInfo) {// 充值成功的情况
									MainActivity.nativeRechargeClose(1);
								}
								if (statuscode == -500) {
									MainActivity.nativeRechargeClose(0);
								}
							}
						});
					} catch (UCCallbackListenerNullException e) {
					}
				}
			};
			mAct.runOnUiThread(action);
		}
	}

	/**
	 * Called from showFloatBtn's runnable, so it runs on the UI thread; the flag is set only if
	 * createFloatButton returns without throwing.
	 */
	private void createFloatBtn() {
		if (mAct != null) {
			try {
				UCGameSDK.defaultSDK().createFloatButton(mAct, new UCCallbackListener<String>() {

					@Override public void callback(int statuscode, String data) {
					}
				});
				isFloatBtnCreate = true;
			} catch (UCFloatButtonCreateException e) {
			} catch (UCCallbackListenerNullException e) {
			}
		}
	}

	public void showFloatBtn() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						// The button is created at most once while the flag is set; a failed creation
						// leaves the flag clear, skips the show and is retried on the next call.
						if (!isFloatBtnCreate) {
							createFloatBtn();
						}
						if (isFloatBtnCreate) {
							// Position comes from the first and second entries of posToolBar, 100
							// and 80; the final true shows the button, while hideFloatBtn passes
							// false.
							UCGameSDK.defaultSDK().showFloatButton(mAct, ConfigUC.posToolBar[0], ConfigUC.posToolBar[1], true);
						}
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * The flag is checked before posting, so nothing is posted if the button was never created.
	 */
	public void hideFloatBtn() {
		if (null != mAct) {
			if (isFloatBtnCreate) {
				mAct.runOnUiThread(new Runnable() {

					@Override public void run() {
						try {
							UCGameSDK.defaultSDK().showFloatButton(mAct, ConfigUC.posToolBar[0], ConfigUC.posToolBar[1], false);
						} catch (UCCallbackListenerNullException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	/**
	 * Clearing the flag makes the next showFloatBtn create a new button.
	 */
	public void destoryFloatButton() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {
				@Override public void run() {
					UCGameSDK.defaultSDK().destoryFloatButton(mAct);
					isFloatBtnCreate = false;
				}
			});
		}
	}

	/**
	 * Sends fixed role and zone values to the SDK under the key loginGameRole; any exception,
	 * including one from building the JSON, is ignored.
	 */
	private void submitExtData() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {

				@Override public void run() {
					try {
						JSONObject jsonExData = new JSONObject();
						// 角色id
						jsonExData.put("roleId", "R0010");
						// 角色名称
						jsonExData.put("roleName", "令狐一冲");
						// 角色等级
						jsonExData.put("roleLevel", "99");
						// 区服id
						jsonExData.put("zoneId", 192825);
						// 区服名称
						jsonExData.put("zoneName", "游戏一区-逍遥谷");
						UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);

					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Opens the SDK user centre with the application context and a listener that ignores its
	 * result.
	 */
	public void enterUsrCenter() {
		if (null != mAct) {
			mAct.runOnUiThread(new Runnable() {
				@Override public void run() {
					try {
						UCGameSDK.defaultSDK().enterUserCenter(mAct.getApplicationContext(), new UCCallbackListener<String>() {
							@Override public void callback(int statuscode, String data) {
							}
						});
					} catch (UCCallbackListenerNullException e) {
					}
				}
			});
		}
	}

	/**
	 * Drops the activity and all cached callbacks so the getters build new ones; the
	 * floating-button and login flags are kept, and every operation method does nothing until init
	 * is called again.
	 */
	public void reset() {
		mInitListener = null;
		mLoginListener = null;
		mLogoutListener = null;
		mBindGuest = null;
		mOldUserLoginCallback = null;
		mUserLoginCallback = null;
		mAct = null;
	}
}
