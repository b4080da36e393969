package com.cyvavan.appstore.model.oa.propertypath;

/**
 * Static roots and bare segment names for the segments that SingleAppPPx also offers. Each root
 * object is made once, on first request, and the same instance is handed back afterwards. Plain
 * segment getters return their name without any prefix.
 */
public class SingleAppPP {

	
    /**
     * These fields start null and are filled in lazily by the matching accessor below.
     */
    private static ApplicationTypePPx applicationType;
    private static ApplicationVersionPPx applicationVersion;
    private static AppUserPPx appUser;
    private static PropertyValuePPx propertyValues;
    private static RunningAppPPx runningApp;

    /**
     * Builds the object with the one-argument constructor, so its path is just "applicationType"
     * with no leading dot.
     */
    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) {
            applicationType = new ApplicationTypePPx("applicationType");
        }
        return applicationType;
    }

    public static ApplicationVersionPPx applicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = new ApplicationVersionPPx("applicationVersion");
        }
        return applicationVersion;
    }

    public static AppUserPPx appUser() {
        if (appUser == null) {
            appUser = new AppUserPPx("appUser");
        }
        return appUser;
    }

    public static PropertyValuePPx propertyValues() {
        if (propertyValues == null) {
            propertyValues = new PropertyValuePPx("propertyValues");
        }
        return propertyValues;
    }

    public static RunningAppPPx runningApp() {
        if (runningApp == null) {
            runningApp = new RunningAppPPx("runningApp");
        }
        return runningApp;
    }
    /**
     * These return constant strings and allocate nothing.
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

    public static String run() {
        String s = "run";
        return s;
    }

    /**
     * Always returns the empty string, which is the prefix every bare name here implicitly has.
     */
    public static String pp() {
        return "";
    }
}
