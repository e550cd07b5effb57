package com.norlerio.meiwei;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity in Robolectric as Android does (create, start, resume) and prints what the
 * stand-ins logged. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() {
		// Same order Android uses: create, then start, then resume.
		Robolectric.buildActivity(MainActivity.class).create().start().resume();
		// Runs work posted to the main looper, such as SDK answers, before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("libmeiwei") || item.tag.equals("AnySDK")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
