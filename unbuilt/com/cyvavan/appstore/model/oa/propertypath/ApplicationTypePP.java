/*
 * Static entry points for property paths rooted at an application type. Each String method returns
 * its property name unchanged, since the root path from pp() is empty. Each of the four link
 * methods lazily creates one path object, named after its link, and keeps it in a private static
 * field. Those objects are extended through their own methods, for example
 * applicationVersions().id() giving "applicationVersions.id".
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationTypePP {

    /**
     * The first call builds the path object and stores it. A later call that finds the field set
     * returns that same object, so callers share it; its only instance field, pp, is final.
     */
    public static ApplicationVersionPPx applicationVersions() {
        if (applicationVersions == null) {
            applicationVersions = new ApplicationVersionPPx("applicationVersions");
        }
        return applicationVersions;
    }
    private static ApplicationVersionPPx applicationVersions;
    public static AppUserPPx appUsers() {
        if (appUsers == null) {
            appUsers = new AppUserPPx("appUsers");
        }
        return appUsers;
    }
    private static AppUserPPx appUsers;
    public static ServerApplicationPPx serverApplications() {
        if (serverApplications == null) {
            serverApplications = new ServerApplicationPPx("serverApplications");
        }
        return serverApplications;
    }
    private static ServerApplicationPPx serverApplications;
    public static SingleAppPPx singleApps() {
        if (singleApps == null) {
            singleApps = new SingleAppPPx("singleApps");
        }
        return singleApps;
    }
    private static SingleAppPPx singleApps;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
    }
    public static String name() {
    	return "name";
    }
    public static String abbrevName() {
    	return "abbrevName";
    }
    public static String directoryName() {
    	return "directoryName";
    }
    public static String singleTypeOnly() {
    	return "singleTypeOnly";
    }
    public static String clientPort() {
    	return "clientPort";
    }
    public static String httpPort() {
    	return "httpPort";
    }
    public static String httpsPort() {
    	return "httpsPort";
    }
    public static String downloadUrl() {
    	return "downloadUrl";
    }
    public static String jarFileName() {
    	return "jarFileName";
    }
    public static String mainClass() {
    	return "mainClass";
    }
    public static String jvmOptions() {
    	return "jvmOptions";
    }
    public static String icon() {
    	return "icon";
    }
    public static String console() {
    	return "console";
    }
    public static String checkForNewVersion() {
    	return "checkForNewVersion";
    }
    /**
     * An empty string marks the root, so a path started here has no prefix before its first name.
     */
    public static String pp() {
        return "";
    }
}
