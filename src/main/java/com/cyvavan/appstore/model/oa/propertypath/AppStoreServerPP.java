/*
 * Static entry points for property paths rooted at an app store server. Each String method returns
 * a bare property name, and runningApp() starts a RunningAppPPx chain whose path begins at
 * "runningApp".
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class AppStoreServerPP {

    public static RunningAppPPx runningApp() {
        if (runningApp == null) {
            runningApp = new RunningAppPPx("runningApp");
        }
        return runningApp;
    }
    private static RunningAppPPx runningApp;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
    }
    public static String name() {
    	return "name";
    }
    public static String server() {
    	return "server";
    }
    public static String console() {
    	return "console";
    }
    public static String run() {
    	return "run";
    }
    /**
     * The root prefix is empty, so the names above are used without anything prepended.
     */
    public static String pp() {
        return "";
    }
}
