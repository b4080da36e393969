/*
 * Static entry points for property paths rooted at a running app. Each String method returns its
 * property name as is, because pp() reports an empty root. Each of the five link methods lazily
 * creates one path object named after its link and keeps it in a private static field for reuse.
 * Paths are extended from there, for example appStoreServer().runningApp().pid() giving
 * "appStoreServer.runningApp.pid".
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class RunningAppPP {

    /**
     * The field is assigned only while it is still null. A later call that finds it set returns
     * that same object, and reuse works because the object's path is final.
     */
    public static AppStoreServerPPx appStoreServer() {
        if (appStoreServer == null) {
            appStoreServer = new AppStoreServerPPx("appStoreServer");
        }
        return appStoreServer;
    }
    private static AppStoreServerPPx appStoreServer;
    public static AppUserLoginPPx appUserLogin() {
        if (appUserLogin == null) {
            appUserLogin = new AppUserLoginPPx("appUserLogin");
        }
        return appUserLogin;
    }
    private static AppUserLoginPPx appUserLogin;
    public static ClientAppPPx clientApp() {
        if (clientApp == null) {
            clientApp = new ClientAppPPx("clientApp");
        }
        return clientApp;
    }
    private static ClientAppPPx clientApp;
    /**
     * Same pattern: serverApplication().httpPort() gives "serverApplication.httpPort".
     */
    public static ServerApplicationPPx serverApplication() {
        if (serverApplication == null) {
            serverApplication = new ServerApplicationPPx("serverApplication");
        }
        return serverApplication;
    }
    private static ServerApplicationPPx serverApplication;
    public static SingleAppPPx singleApp() {
        if (singleApp == null) {
            singleApp = new SingleAppPPx("singleApp");
        }
        return singleApp;
    }
    private static SingleAppPPx singleApp;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
    }
    public static String stopRequest() {
    	return "stopRequest";
    }
    public static String pid() {
    	return "pid";
    }
    public static String error() {
    	return "error";
    }
    public static String cpuSeconds() {
    	return "cpuSeconds";
    }
    public static String stopped() {
    	return "stopped";
    }
    public static String stopProcess() {
    	return "stopProcess";
    }
    /**
     * The root prefix is empty, so the names above already form complete paths.
     */
    public static String pp() {
        return "";
    }
}
