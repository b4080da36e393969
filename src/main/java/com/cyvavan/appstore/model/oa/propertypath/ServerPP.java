/*
 * Static entry points for paths that start without any prefix. The object-returning methods create
 * one root instance on first use and return that same instance on later calls. The string methods
 * return a bare segment name.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ServerPP {

	
    /**
     * Each field stays null until its accessor first runs, and is then reused for every later
     * call.
     */
    private static AppUserPPx appUser;
    private static EnvironmentPPx environment;
    private static ServerApplicationPPx serverApplications;

    public static AppUserPPx appUser() {
        if (appUser == null) {
            appUser = new AppUserPPx("appUser");
        }
        return appUser;
    }

    public static EnvironmentPPx environment() {
        if (environment == null) {
            environment = new EnvironmentPPx("environment");
        }
        return environment;
    }

    public static ServerApplicationPPx serverApplications() {
        if (serverApplications == null) {
            serverApplications = new ServerApplicationPPx("serverApplications");
        }
        return serverApplications;
    }
    /**
     * Returns the bare segment with no leading dot, so it can be used directly as a single-segment
     * path.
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

    public static String host() {
        String s = "host";
        return s;
    }

    public static String ipAddress() {
        String s = "ipAddress";
        return s;
    }

    public static String calcName() {
        String s = "calcName";
        return s;
    }

    /**
     * The root path here is the empty string, which matches what a root object built with an empty
     * name holds.
     */
    public static String pp() {
        return "";
    }
}
