/*
 * Supplies property path strings rooted at SingleApp through static methods. Link accessors return
 * a path builder named after the link, which is created on the first call and reused afterwards.
 * Plain property accessors return the bare property name, and pp returns the empty root path.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class SingleAppPP {

    private static ApplicationTypePPx applicationType;
    private static ApplicationVersionPPx applicationVersion;
    private static AppUserPPx appUser;
    private static RunningAppPPx runningApp;
    /**
     * The shared instance has no parent, so its path is just "applicationType", and calls on it
     * extend the path from there.
     */
    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) applicationType = new ApplicationTypePPx("applicationType");
        return applicationType;
    }

    public static ApplicationVersionPPx applicationVersion() {
        if (applicationVersion == null) applicationVersion = new ApplicationVersionPPx("applicationVersion");
        return applicationVersion;
    }

    public static AppUserPPx appUser() {
        if (appUser == null) appUser = new AppUserPPx("appUser");
        return appUser;
    }

    public static RunningAppPPx runningApp() {
        if (runningApp == null) runningApp = new RunningAppPPx("runningApp");
        return runningApp;
    }

    public static String id() {
        String s = "id";
        return s;
    }

    public static String created() {
        String s = "created";
        return s;
    }

    public static String console() {
        String s = "console";
        return s;
    }

    public static String run() {
        String s = "run";
        return s;
    }

public static String pp() {
    return "";
}
}
