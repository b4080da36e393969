/*
 * Static root for client-app property paths. A reference accessor creates one root path object on
 * first use and returns that cached object afterwards. Leaf methods return the property name
 * alone. For instance, runningApp().clientApp() produces a path object whose text is
 * runningApp.clientApp.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ClientAppPP {

    /**
     * Cached roots, null until first requested. The fields are private, so only the accessors
     * below set them.
     */
    private static AppUserPPx appUser;
    private static PropertyValuePPx propertyValues;
    private static RunningAppPPx runningApp;
    private static ServerApplicationPPx serverApplication;

    public static AppUserPPx appUser() {
        if (appUser == null) appUser = new AppUserPPx("appUser");
        return appUser;
    }

    public static PropertyValuePPx propertyValues() {
        if (propertyValues == null) propertyValues = new PropertyValuePPx("propertyValues");
        return propertyValues;
    }

    public static RunningAppPPx runningApp() {
        if (runningApp == null) runningApp = new RunningAppPPx("runningApp");
        return runningApp;
    }

    public static ServerApplicationPPx serverApplication() {
        if (serverApplication == null) serverApplication = new ServerApplicationPPx("serverApplication");
        return serverApplication;
    }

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

    public static String autoLogin() {
        String s = "autoLogin";
        return s;
    }

    public static String calcName() {
        String s = "calcName";
        return s;
    }

    public static String run() {
        String s = "run";
        return s;
    }

    /**
     * The root of this static form has no prefix, so its path is the empty string.
     */
    public static String pp() {
        return "";
    }
}
