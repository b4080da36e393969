/*
 * Gives static bare property names for one object type together with five link methods, each
 * returning a root path object for a related type that is built on first call and then shared.
 * Callers use either a plain name such as "jarFileName" on its own or a link as the first step of
 * a longer dotted path; pp() returns an empty string since these names have no prefix.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationTypePP {
	/**
	 * These fields start null and each is filled by its matching method on first call; after that
	 * the method keeps returning that one instance.
	 */
	private static ApplicationVersionPPx applicationVersions;
 	private static AppUserPPx appUsers;
 	private static PropertyValuePPx propertyValues;
 	private static ServerApplicationPPx serverApplications;
 	private static SingleAppPPx singleApps;
	
	/**
	 * Yields a path object whose path is "applicationVersions"; further steps built on it are
	 * placed after that name with a dot.
	 */
	public static ApplicationVersionPPx applicationVersions() {
		if (applicationVersions == null) {
			applicationVersions = new ApplicationVersionPPx("applicationVersions");
		}
		return applicationVersions;
	}
	public static AppUserPPx appUsers() {
		if (appUsers == null) {
			appUsers = new AppUserPPx("appUsers");
		}
		return appUsers;
	}
	public static PropertyValuePPx propertyValues() {
		if (propertyValues == null) {
			propertyValues = new PropertyValuePPx("propertyValues");
		}
		return propertyValues;
	}
	public static ServerApplicationPPx serverApplications() {
		if (serverApplications == null) {
			serverApplications = new ServerApplicationPPx("serverApplications");
		}
		return serverApplications;
	}
	public static SingleAppPPx singleApps() {
		if (singleApps == null) {
			singleApps = new SingleAppPPx("singleApps");
		}
		return singleApps;
	}

	/**
	 * Each of the following methods returns only its property name, with no path prefix, as a
	 * constant string.
	 */
	public static String id() {
		String s = "id";
		return s;
	}

	public static String created() {
		String s = "created";
		return s;
	}

	public static String name() {
		String s = "name";
		return s;
	}

	public static String abbrevName() {
		String s = "abbrevName";
		return s;
	}

	public static String singleTypeOnly() {
		String s = "singleTypeOnly";
		return s;
	}

	public static String clientPort() {
		String s = "clientPort";
		return s;
	}

	public static String httpPort() {
		String s = "httpPort";
		return s;
	}

	public static String httpsPort() {
		String s = "httpsPort";
		return s;
	}

	public static String downloadUrl() {
		String s = "downloadUrl";
		return s;
	}

	public static String appDirectory() {
		String s = "appDirectory";
		return s;
	}

	public static String jarFileName() {
		String s = "jarFileName";
		return s;
	}

	public static String mainClass() {
		String s = "mainClass";
		return s;
	}

	public static String jvmOptions() {
		String s = "jvmOptions";
		return s;
	}

	public static String icon() {
		String s = "icon";
		return s;
	}

	public static String console() {
		String s = "console";
		return s;
	}

	public static String checkForNewVersion() {
		String s = "checkForNewVersion";
		return s;
	}
	public static String pp() {
		return "";
	}
}
