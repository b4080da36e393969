/*
 * Supplies the bare property names of one object type as static strings, plus six link methods
 * that each return a root path object for a related type. Callers start navigation here, e.g.
 * clientApps().id() giving "clientApps.id", or use the plain names directly; pp() returns an empty
 * string because these names carry no prefix.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppUserPP {
	/**
	 * Each field caches the root path object of one link; it stays null until the matching method
	 * first runs, then holds the same instance for all later calls.
	 */
	private static ApplicationTypePPx applicationTypes;
 	private static AppUserLoginPPx appUserLogins;
 	private static ClientAppPPx clientApps;
 	private static ServerApplicationPPx mergeServerApplications;
 	private static ServerPPx server;
 	private static SingleAppPPx singleApps;
	
	public static ApplicationTypePPx applicationTypes() {
		if (applicationTypes == null) {
			applicationTypes = new ApplicationTypePPx("applicationTypes");
		}
		return applicationTypes;
	}
	public static AppUserLoginPPx appUserLogins() {
		if (appUserLogins == null) {
			appUserLogins = new AppUserLoginPPx("appUserLogins");
		}
		return appUserLogins;
	}
	public static ClientAppPPx clientApps() {
		if (clientApps == null) {
			clientApps = new ClientAppPPx("clientApps");
		}
		return clientApps;
	}
	/**
	 * The path name "mergeServerApplications" differs from the ServerApplicationPPx type it
	 * returns, so paths built from here begin with that name rather than the type's.
	 */
	public static ServerApplicationPPx mergeServerApplications() {
		if (mergeServerApplications == null) {
			mergeServerApplications = new ServerApplicationPPx("mergeServerApplications");
		}
		return mergeServerApplications;
	}
	public static ServerPPx server() {
		if (server == null) {
			server = new ServerPPx("server");
		}
		return server;
	}
	public static SingleAppPPx singleApps() {
		if (singleApps == null) {
			singleApps = new SingleAppPPx("singleApps");
		}
		return singleApps;
	}

	/**
	 * Returns just the name with no prefix; AppUserPPx.id() gives the same name after its own path
	 * and a dot.
	 */
	public static String id() {
		String s = "id";
		return s;
	}

	public static String loginId() {
		String s = "loginId";
		return s;
	}

	public static String password() {
		String s = "password";
		return s;
	}

	public static String admin() {
		String s = "admin";
		return s;
	}

	public static String superAdmin() {
		String s = "superAdmin";
		return s;
	}

	public static String editProcessed() {
		String s = "editProcessed";
		return s;
	}

	public static String firstName() {
		String s = "firstName";
		return s;
	}

	public static String lastName() {
		String s = "lastName";
		return s;
	}

	public static String inactiveDate() {
		String s = "inactiveDate";
		return s;
	}

	public static String note() {
		String s = "note";
		return s;
	}

	public static String disableAutoLogin() {
		String s = "disableAutoLogin";
		return s;
	}

	public static String fullName() {
		String s = "fullName";
		return s;
	}

	public static String displayName() {
		String s = "displayName";
		return s;
	}

	public static String showAppStoreServers() {
		String s = "showAppStoreServers";
		return s;
	}
	public static String pp() {
		return "";
	}
}
