/*
 * Holds the download folder name used by the version update code.
 */
package com.norlerio.meiwei;

public class CommonConfig {
	public static final String DIR_DOWN_LOAD ="/MWDownload/";
}
