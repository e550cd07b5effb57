/*
 * Static helpers for the Android side: show a short toast from any thread, read the app's version
 * name and code from the package manager, and delete or create folders on disk.
 */
package com.norlerio.meiwei;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;

public class CommonUtils {

	public static void toastInUiThread(final Activity act, final String text) {
		// Toasts must be shown on the UI thread, so the call is posted there and works from any
		// thread.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the name falls back to an empty string, as getVersion
			// falls back to 0.
			return "";
		}
	}

	public static int getVersion(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	//删除文件或目录及其内容
	public static void delFile(String path) {
		delFile(new File(path));
	}

	/**
	 * Deletes depth first, because File.delete fails on a non-empty folder; listFiles gives null
	 * for a plain or missing file, which ends the recursion. Failed deletes are ignored.
	 */
	private static void delFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delFile(child);
			}
		}
		file.delete();
	}

	public static boolean creatDir(String path) {
		File dir = new File(path);
		dir.mkdirs();
		// mkdirs returns false when the folder already exists, so the result is judged by
		// isDirectory.
		return dir.isDirectory();
	}
}
