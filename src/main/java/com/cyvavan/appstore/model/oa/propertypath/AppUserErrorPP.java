/*
 * Exposes the property names of one object type as static strings; the single link,
 * appUserLogin(), is built on first call and cached, giving every later caller the same path
 * object rooted at "appUserLogin".
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppUserErrorPP {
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
 	public static String dateTime() {
		String s = "dateTime";
		return s;
	}
 	public static String message() {
		String s = "message";
		return s;
	}
 	public static String stackTrace() {
		String s = "stackTrace";
		return s;
	}
 	public static String reviewed() {
		String s = "reviewed";
		return s;
	}
 	public static String reviewNote() {
		String s = "reviewNote";
		return s;
	}
	public static String pp() {
		return "";
	}
}
