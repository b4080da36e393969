/*
 * Static starting point for property paths rooted at an application version. A reference accessor
 * creates its root path object on the first call, keeps it in a static field and hands it out
 * after that. Leaf methods return a bare property name with no prefix, because at the root the
 * path is only the name. Chains start here: applicationType().name() gives applicationType.name.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ApplicationVersionPP {

    /**
     * Lazily filled caches. Each stays null until its accessor first runs; after that the accessor
     * returns the stored object.
     */
    private static ApplicationTypePPx applicationType;
    private static ServerApplicationPPx serverApplications;
    private static SingleAppPPx singleApps;
    private static VersionFilePPx versionFiles;

    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) applicationType = new ApplicationTypePPx("applicationType");
        return applicationType;
    }

    public static ServerApplicationPPx serverApplications() {
        if (serverApplications == null) serverApplications = new ServerApplicationPPx("serverApplications");
        return serverApplications;
    }

    public static SingleAppPPx singleApps() {
        if (singleApps == null) singleApps = new SingleAppPPx("singleApps");
        return singleApps;
    }

    public static VersionFilePPx versionFiles() {
        if (versionFiles == null) versionFiles = new VersionFilePPx("versionFiles");
        return versionFiles;
    }

    public static String id() {
        String s = "id";
        return s;
    }

    public static String created() {
        String s = "created";
        return s;
    }

    public static String version() {
        String s = "version";
        return s;
    }

    public static String release() {
        String s = "release";
        return s;
    }

    public static String completed() {
        String s = "completed";
        return s;
    }

    public static String verified() {
        String s = "verified";
        return s;
    }

    public static String download() {
        String s = "download";
        return s;
    }

    public static String getConfigFileText() {
        String s = "getConfigFileText";
        return s;
    }

    /**
     * Reports the empty root path, the same value as an ApplicationVersionPPx built with a null
     * parent and a null name.
     */
    public static String pp() {
        return "";
    }
}
