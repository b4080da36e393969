/*
 * Gives the bare property names of one object type as static strings, plus a lazily built path
 * object that starts a navigation through its appRuntime link.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppRuntimeErrorPP {
	private static AppRuntimePPx appRuntime;

	/**
	 * Created on the first call and then kept in the static field, so later callers share one
	 * AppRuntimePPx whose path is just "appRuntime".
	 */
	public static AppRuntimePPx appRuntime() {
		if (appRuntime == null) {
			appRuntime = new AppRuntimePPx("appRuntime");
		}
		return appRuntime;
	}

 	public static String id() {
		String s = "id";
		return s;
	}
 	public static String created() {
		String s = "created";
		return s;
	}
 	public static String message() {
		String s = "message";
		return s;
	}
 	public static String ack() {
		String s = "ack";
		return s;
	}
 	public static String stackTrace() {
		String s = "stackTrace";
		return s;
	}
 	public static String acknowledge() {
		String s = "acknowledge";
		return s;
	}
	public static String pp() {
		return "";
	}
}
