/*
 * Static entry points for property paths rooted at a server. The five String methods return bare
 * property names, and pp() reports the empty root. The three link methods lazily create one path
 * object per link, named after it and stored in a private static field for later calls.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ServerPP {

    public static AppUserPPx appUser() {
        if (appUser == null) {
            appUser = new AppUserPPx("appUser");
        }
        return appUser;
    }
    private static AppUserPPx appUser;
    /**
     * For example, serverApplications().clientPort() yields "serverApplications.clientPort".
     */
    public static EnvironmentPPx environment() {
        if (environment == null) {
            environment = new EnvironmentPPx("environment");
        }
        return environment;
    }
    private static EnvironmentPPx environment;
    public static ServerApplicationPPx serverApplications() {
        if (serverApplications == null) {
            serverApplications = new ServerApplicationPPx("serverApplications");
        }
        return serverApplications;
    }
    private static ServerApplicationPPx serverApplications;
    public static String id() {
    	return "id";
    }
    public static String created() {
    	return "created";
    }
    public static String name() {
    	return "name";
    }
    public static String host() {
    	return "host";
    }
    public static String ipAddress() {
    	return "ipAddress";
    }
    public static String pp() {
        return "";
    }
}
