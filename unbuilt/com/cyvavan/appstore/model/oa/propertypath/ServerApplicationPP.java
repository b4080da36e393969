/*
 * Static entry points for property paths rooted at a server application. The String methods return
 * bare property names, matching the empty root reported by pp(). Each of the seven link methods
 * creates a path object named after the link on first call and keeps it in a private static field.
 * Further names are added through the returned object, for example server().host() gives
 * "server.host" and runningApp().stopped() gives "runningApp.stopped".
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ServerApplicationPP {

    /**
     * The field is null until the first call, which fills it with the object that later calls
     * return. For example, applicationType().jarFileName() yields "applicationType.jarFileName".
     */
    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) {
            applicationType = new ApplicationTypePPx("applicationType");
        }
        return applicationType;
    }
    private static ApplicationTypePPx applicationType;
    public static ApplicationVersionPPx applicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = new ApplicationVersionPPx("applicationVersion");
        }
        return applicationVersion;
    }
    private static ApplicationVersionPPx applicationVersion;
    public static ClientAppPPx clientApps() {
        if (clientApps == null) {
            clientApps = new ClientAppPPx("clientApps");
        }
        return clientApps;
    }
    private static ClientAppPPx clientApps;
    /**
     * The path is named after the link, "mergeAppUsers", not after the AppUserPPx type it returns,
     * so the same type can back differently named links.
     */
    public static AppUserPPx mergeAppUsers() {
        if (mergeAppUsers == null) {
            mergeAppUsers = new AppUserPPx("mergeAppUsers");
        }
        return mergeAppUsers;
    }
    private static AppUserPPx mergeAppUsers;
    public static EnvironmentPPx mergeEnvironment() {
        if (mergeEnvironment == null) {
            mergeEnvironment = new EnvironmentPPx("mergeEnvironment");
        }
        return mergeEnvironment;
    }
    private static EnvironmentPPx mergeEnvironment;
    public static RunningAppPPx runningApp() {
        if (runningApp == null) {
            runningApp = new RunningAppPPx("runningApp");
        }
        return runningApp;
    }
    private static RunningAppPPx runningApp;
    /**
     * ServerPPx("server") has pp "server", so server().ipAddress() returns "server.ipAddress".
     */
    public static ServerPPx server() {
        if (server == null) {
            server = new ServerPPx("server");
        }
        return server;
    }
    private static ServerPPx server;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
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
    public static String checkingVersion() {
    	return "checkingVersion";
    }
    public static String lastConnect() {
    	return "lastConnect";
    }
    public static String displayName() {
    	return "displayName";
    }
    public static String run() {
    	return "run";
    }
    /**
     * The root prefix is empty, so no names are prepended to the property names above.
     */
    public static String pp() {
        return "";
    }
}
