/*
 * Gives the property names of AppUserLogin as plain strings for the root of a property path, and
 * starts longer paths through its link methods. Each link method builds its child path object on
 * the first call with no parent, so that path is just the link name. Later calls return the cached
 * object. The property methods return the bare name, and pp() returns an empty root path.
 */
package com.cyvavan.appstore.model.oa.propertypath;

/**
 * Root property names for AppUserLogin. The static links each build their child path once and
 * cache it in the matching field.
 */
public class AppUserLoginPP {
	/**
	 * These start null and are set on the first call of the matching link method.
	 */
	private static AppServerPPx appServers;
	private static AppUserPPx appUser;
	private static AppUserErrorPPx appUserErrors;
	private static RunningAppPPx runningApp;

	public static AppServerPPx appServers() {
		if (appServers == null) {
			appServers = new AppServerPPx("appServers");
		}
		return appServers;
	}
	public static AppUserPPx appUser() {
		if (appUser == null) {
			appUser = new AppUserPPx("appUser");
		}
		return appUser;
	}
	public static AppUserErrorPPx appUserErrors() {
		if (appUserErrors == null) {
			appUserErrors = new AppUserErrorPPx("appUserErrors");
		}
		return appUserErrors;
	}
	public static RunningAppPPx runningApp() {
		if (runningApp == null) {
			runningApp = new RunningAppPPx("runningApp");
		}
		return runningApp;
	}

	/**
	 * Names carry no prefix; AppUserLoginPPx's versions put its path and a dot in front.
	 */
	public static String id() {
		String s = "id";
		return s;
	}
	public static String created() {
		String s = "created";
		return s;
	}
	public static String location() {
		String s = "location";
		return s;
	}
	public static String computerName() {
		String s = "computerName";
		return s;
	}
	public static String timeZone() {
		String s = "timeZone";
		return s;
	}
	public static String disconnected() {
		String s = "disconnected";
		return s;
	}
	public static String connectionId() {
		String s = "connectionId";
		return s;
	}
	public static String hostName() {
		String s = "hostName";
		return s;
	}
	public static String ipAddress() {
		String s = "ipAddress";
		return s;
	}
	public static String totalMemory() {
		String s = "totalMemory";
		return s;
	}
	public static String freeMemory() {
		String s = "freeMemory";
		return s;
	}
	/**
	 * The root itself has no path, so an empty string stands for it.
	 */
	public static String pp() {
		return "";
	}
}
