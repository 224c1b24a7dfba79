/*
 * Holds four public static final string identifiers in a final class that has no instance state.
 */
package com.example.richtext.utils;

public final class Constants {

	public static final String APPID = "YOUR_APP_ID";
	public static final String SplashPosID = "YOUR_SPLASH_POS_ID";
	public static final String native_small = "YOUR_NATIVE_SMALL_POS_ID";
	public static final String native_big = "YOUR_NATIVE_BIG_POS_ID";

}
