/*
 * Lists the bare property names of one object type as static strings, and a root path object for
 * its appRuntimeErrors link; pp() returns an empty string because these names have no prefix.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppRuntimePP {
	private static AppRuntimeErrorPPx appRuntimeErrors;

	/**
	 * Built once on first use and reused afterwards; its path is "appRuntimeErrors", so its id()
	 * gives "appRuntimeErrors.id".
	 */
	public static AppRuntimeErrorPPx appRuntimeErrors() {
		if (appRuntimeErrors == null) {
			appRuntimeErrors = new AppRuntimeErrorPPx("appRuntimeErrors");
		}
		return appRuntimeErrors;
	}

 	public static String id() {
		String s = "id";
		return s;
	}
 	public static String created() {
		String s = "created";
		return s;
	}
 	public static String envName() {
		String s = "envName";
		return s;
	}
 	public static String isProd() {
		String s = "isProd";
		return s;
	}
 	public static String started() {
		String s = "started";
		return s;
	}
 	public static String stopped() {
		String s = "stopped";
		return s;
	}
 	public static String version() {
		String s = "version";
		return s;
	}
 	public static String console() {
		String s = "console";
		return s;
	}
	public static String pp() {
		return "";
	}
}
