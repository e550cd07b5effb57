/*
 * Stand-in for the cocos2d-x engine's activity. The engine and its GL renderer are not rebuilt
 * here: this is a plain Activity, so that the game's Android side can run without them.
 */
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * An empty plain Activity here, unlike cocos2d-x, whose activity sets up a GL surface view in
 * onCreate.
 */
public class Cocos2dxActivity extends Activity {
}
