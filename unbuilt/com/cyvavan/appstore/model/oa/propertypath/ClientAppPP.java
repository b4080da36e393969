/*
 * Static entry points for property paths rooted at a client app. id(), created() and run() return
 * bare property names, since pp() gives an empty root. The three link methods each create a path
 * object on first call and store it in a static field. Later calls that find the field set return
 * that stored object.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ClientAppPP {

    public static AppUserPPx appUser() {
        if (appUser == null) {
            appUser = new AppUserPPx("appUser");
        }
        return appUser;
    }
    private static AppUserPPx appUser;
    public static RunningAppPPx runningApp() {
        if (runningApp == null) {
            runningApp = new RunningAppPPx("runningApp");
        }
        return runningApp;
    }
    private static RunningAppPPx runningApp;
    /**
     * For example, serverApplication().run() returns "serverApplication.run", using the
     * ServerApplicationPPx named after the link.
     */
    public static ServerApplicationPPx serverApplication() {
        if (serverApplication == null) {
            serverApplication = new ServerApplicationPPx("serverApplication");
        }
        return serverApplication;
    }
    private static ServerApplicationPPx serverApplication;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
    }
    public static String run() {
    	return "run";
    }
    public static String pp() {
        return "";
    }
}
