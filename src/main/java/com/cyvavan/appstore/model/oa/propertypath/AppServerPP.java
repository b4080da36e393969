/*
 * Gives static bare property names for one object type and a cached root path object for its
 * appUserLogin link, whose path is "appUserLogin"; pp() is empty since nothing precedes these
 * names.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppServerPP {
	private static AppUserLoginPPx appUserLogin;
	
	public static AppUserLoginPPx appUserLogin() {
		if (appUserLogin == null) {
			appUserLogin = new AppUserLoginPPx("appUserLogin");
		}
		return appUserLogin;
	}

	public static String id() {
		String s = "id";
		return s;
	}

	public static String created() {
		String s = "created";
		return s;
	}

	public static String started() {
		String s = "started";
		return s;
	}

	public static String demoMode() {
		String s = "demoMode";
		return s;
	}

	public static String release() {
		String s = "release";
		return s;
	}

	public static String pp() {
		return "";
	}
}
