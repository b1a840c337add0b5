/* Stand-in for the Umeng analytics SDK (no analytics service here): each call is printed. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

/**
 * Every method ignores its Context, which Umeng's agent uses to record and send events; each
 * prints the call name then its arguments, space-separated.
 */
public class MobclickAgent {

	private static void print(String call, Object... args) {
		StringBuilder sb = new StringBuilder("MobclickAgent." + call);
		for (Object a : args) sb.append(' ').append(a);
		System.out.println(sb);
	}

	public static void onResume(Context context) {
		print("onResume");
	}

	public static void onPause(Context context) {
		print("onPause");
	}

	public static void onPageStart(String page) {
		print("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		print("onPageEnd", page);
	}

	public static void onEventBegin(Context context, String event) {
		print("onEventBegin", event);
	}

	public static void onEventEnd(Context context, String event) {
		print("onEventEnd", event);
	}

	public static void onEventDuration(Context context, String event, long millis) {
		print("onEventDuration", event, millis);
	}

	public static void onEvent(Context context, String event) {
		print("onEvent", event);
	}

	public static void onEvent(Context context, String event, int count) {
		print("onEvent", event, count);
	}

	public static void onEvent(Context context, String event, String label) {
		print("onEvent", event, label);
	}

	public static void onEvent(Context context, String event, Map<String, String> map) {
		print("onEvent", event, new TreeMap<String, String>(map));
	}

	public static void flush(Context context) {
		print("flush");
	}
}
