/*
 * Static entry points for property paths rooted at an application version. The String methods give
 * bare property names because the root prefix from pp() is empty. The three link methods hand out
 * lazily created, shared path objects named after their link.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationVersionPP {

    /**
     * Cached on first use. For example, applicationType().name() builds the "applicationType" path
     * once and then returns "applicationType.name".
     */
    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) {
            applicationType = new ApplicationTypePPx("applicationType");
        }
        return applicationType;
    }
    private static ApplicationTypePPx applicationType;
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
    public static String version() {
    	return "version";
    }
    public static String release() {
    	return "release";
    }
    public static String completed() {
    	return "completed";
    }
    public static String verified() {
    	return "verified";
    }
    public static String download() {
    	return "download";
    }
    public static String pp() {
        return "";
    }
}
