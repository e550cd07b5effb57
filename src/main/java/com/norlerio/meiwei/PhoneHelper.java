/*
 * Static device helpers: one reads a string from the app's manifest meta-data, and one tests the
 * device id to detect an emulator.
 */
package com.norlerio.meiwei;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public final class PhoneHelper {
	private static TelephonyManager mTelephonyManager = null;

	public static String getMetaValue(Context context, String sKey) {
		String sValue = null;
		// Returns null when the context or key is null, when the package lookup fails, or when
		// there is no meta-data or no string for the key.
		if (context != null && sKey != null) {
			try {
				ApplicationInfo info = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (info != null) {
					bundle = info.metaData;
				}
				if (bundle != null) {
					sValue = bundle.getString(sKey);
				}
			} catch (PackageManager.NameNotFoundException e) {

			}
		}
		return sValue;
	}

	public static boolean isEmulator(Context ctx) {
		TelephonyManager manager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = manager.getDeviceId();

		// A null device id, or one equal to the fixed string below, is treated as an emulator.
		if (imei == null || imei.equals("000000000000000"))
			return true;

		return false;
	}
}
