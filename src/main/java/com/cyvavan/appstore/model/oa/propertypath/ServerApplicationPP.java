/*
 * Static root for property paths that start at a server application. It is the widest of these
 * roots, with eight reference accessors. Each accessor creates its root path object the first time
 * it runs, keeps it in a private static field and returns it on later calls. Leaf methods,
 * including the calc names, return bare property names with no prefix. Chains start here:
 * applicationVersion().applicationType().name() gives applicationVersion.applicationType.name.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class ServerApplicationPP {

    /**
     * One cache per reference, null until the matching accessor first runs.
     */
    private static ApplicationTypePPx applicationType;
    private static ApplicationVersionPPx applicationVersion;
    private static ClientAppPPx clientApps;
    private static AppUserPPx mergeAppUsers;
    private static EnvironmentPPx mergeEnvironment;
    private static PropertyValuePPx propertyValues;
    private static RunningAppPPx runningApp;
    private static ServerPPx server;

    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) applicationType = new ApplicationTypePPx("applicationType");
        return applicationType;
    }

    /**
     * The path text is applicationVersion; calling versionFiles() or applicationType() on it adds
     * one more segment.
     */
    public static ApplicationVersionPPx applicationVersion() {
        if (applicationVersion == null) applicationVersion = new ApplicationVersionPPx("applicationVersion");
        return applicationVersion;
    }

    /**
     * The path text is clientApps, so a leaf such as clientApps().name() gives clientApps.name.
     */
    public static ClientAppPPx clientApps() {
        if (clientApps == null) clientApps = new ClientAppPPx("clientApps");
        return clientApps;
    }

    public static AppUserPPx mergeAppUsers() {
        if (mergeAppUsers == null) mergeAppUsers = new AppUserPPx("mergeAppUsers");
        return mergeAppUsers;
    }

    /**
     * An EnvironmentPPx root named mergeEnvironment; mergeEnvironment().seq() gives
     * mergeEnvironment.seq.
     */
    public static EnvironmentPPx mergeEnvironment() {
        if (mergeEnvironment == null) mergeEnvironment = new EnvironmentPPx("mergeEnvironment");
        return mergeEnvironment;
    }

    public static PropertyValuePPx propertyValues() {
        if (propertyValues == null) propertyValues = new PropertyValuePPx("propertyValues");
        return propertyValues;
    }

    /**
     * A RunningAppPPx root, so runningApp().pid() gives runningApp.pid.
     */
    public static RunningAppPPx runningApp() {
        if (runningApp == null) runningApp = new RunningAppPPx("runningApp");
        return runningApp;
    }

    public static ServerPPx server() {
        if (server == null) server = new ServerPPx("server");
        return server;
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

    public static String clientPort() {
        String s = "clientPort";
        return s;
    }

    public static String httpPort() {
        String s = "httpPort";
        return s;
    }

    public static String httpsPort() {
        String s = "httpsPort";
        return s;
    }

    public static String lastConnect() {
        String s = "lastConnect";
        return s;
    }

    /**
     * Calc names are returned as plain strings like the other properties; nothing here tells them
     * apart.
     */
    public static String calcFullName() {
        String s = "calcFullName";
        return s;
    }

    public static String calcClientPort() {
        String s = "calcClientPort";
        return s;
    }

    public static String calcHttpPort() {
        String s = "calcHttpPort";
        return s;
    }

    public static String calcHttpsPort() {
        String s = "calcHttpsPort";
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
     * Empty because this root has no prefix, the same value held by a path object built with a
     * null parent and a null name.
     */
    public static String pp() {
        return "";
    }
}
