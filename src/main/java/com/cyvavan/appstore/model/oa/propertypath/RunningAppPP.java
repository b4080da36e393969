/*
 * Static root for running-app property paths. Each reference accessor fills its private static
 * field on the first call and returns that object from then on, so callers share one root path
 * object per reference. Leaf methods return names such as pid or stopProcess with no prefix.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class RunningAppPP {

    private static AppUserLoginPPx appUserLogin;
    private static ClientAppPPx clientApp;
    private static ServerApplicationPPx serverApplication;
    private static SingleAppPPx singleApp;

    public static AppUserLoginPPx appUserLogin() {
        if (appUserLogin == null) appUserLogin = new AppUserLoginPPx("appUserLogin");
        return appUserLogin;
    }

    /**
     * ClientAppPPx keeps its path in a final field, so sharing this cached object cannot change
     * its path. clientApp().runningApp().pid() gives clientApp.runningApp.pid.
     */
    public static ClientAppPPx clientApp() {
        if (clientApp == null) clientApp = new ClientAppPPx("clientApp");
        return clientApp;
    }

    public static ServerApplicationPPx serverApplication() {
        if (serverApplication == null) serverApplication = new ServerApplicationPPx("serverApplication");
        return serverApplication;
    }

    public static SingleAppPPx singleApp() {
        if (singleApp == null) singleApp = new SingleAppPPx("singleApp");
        return singleApp;
    }

    public static String id() {
        String s = "id";
        return s;
    }

    public static String created() {
        String s = "created";
        return s;
    }

    public static String pid() {
        String s = "pid";
        return s;
    }

    public static String stopped() {
        String s = "stopped";
        return s;
    }

    public static String configText() {
        String s = "configText";
        return s;
    }

    public static String console() {
        String s = "console";
        return s;
    }

    public static String stopProcess() {
        String s = "stopProcess";
        return s;
    }

    /**
     * Empty path for the root.
     */
    public static String pp() {
        return "";
    }
}
