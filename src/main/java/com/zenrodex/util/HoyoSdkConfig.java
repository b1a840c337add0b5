/*
 * Holds SDK-wide values as statics: numeric platform IDs 1 through 16, a log flag, app name,
 * client id and game ID that can be reassigned at runtime, and resource event codes 1 through 8.
 */
package com.zenrodex.util;

public class HoyoSdkConfig {

	/**
	 * Non-final and static, so any assignment is seen by every reader in the process.
	 */
	public static boolean logShown = false;
	/**
	 * Each platform ID is distinct, but declaration order does not follow the numbers, so compare
	 * by value.
	 */
	public static final int CW_PLATFORM_ID = 3;
	public static final int DJ_PLATFORM_ID = 2;
	public static final int UC_PLATFORM_ID = 1;
	public static final int WDJ_PLATFORM_ID = 4;
	public static final int KUGOU_PLATFORM_ID = 5;
	public static final int CMGE_PLATFORM_ID = 6;
	public static final int PLATFORM_ID_360 = 7;
	public static final int PLATFORM_ID_DK = 8;
	public static final int PLATFORM_ID_XM = 9;
	public static final int PLATFORM_ID_HW = 10;
	public static final int PLATFORM_ID_BAIDU = 11;
	public static final int PLATFORM_ID_LENOVO = 12;
	public static final int PLATFORM_ID_MOBILE = 13;
	public static final int PLATFORM_ID_MOBILE_APPLY = 14;
	public static final int PLATFORM_ID_ANT = 15;
	public static final int PLATFORM_ID_DJMK = 16;
	/**
	 * Unlike the IDs above, APP, clientid and GAME_ID are not final and can be replaced at
	 * runtime.
	 */
	public static String APP = "XiaoBao";
	public static String clientid = "android";
	public static int GAME_ID = 1000001;

	/**
	 * 资源事件
	 */
	public static final int RESOURCE_PAGE_START = 1;
	/**
	 * Event codes run from 1 to 8 with no gaps or repeats.
	 */
	public static final int RESOURCE_PAGE_END = 2;
	public static final int RESOURCE_EVENT_START = 3;
	public static final int RESOURCE_EVENT_END = 4;
	public static final int RESOURCE_EVENT_CLICK = 5;
	public static final int RESOURCE_EVENT_DURATION = 6;
	public static final int RESOURCE_EVENT_K_V = 7;
	public static final int RESOURCE_EVENT_NAME = 8;
}
