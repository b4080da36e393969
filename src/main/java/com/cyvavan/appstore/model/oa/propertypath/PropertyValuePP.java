/*
 * Static root for property paths that start at a property value. Each of the four reference
 * accessors creates its root path object on the first call, stores it in a private static field
 * and returns that object afterwards. Leaf methods return plain names such as value or note.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class PropertyValuePP {

    private static ApplicationTypePPx applicationType;
    private static ClientAppPPx clientApp;
    private static ServerApplicationPPx serverApplication;
    private static SingleAppPPx singleApp;

    public static ApplicationTypePPx applicationType() {
        if (applicationType == null) applicationType = new ApplicationTypePPx("applicationType");
        return applicationType;
    }

    /**
     * Builds a ClientAppPPx with no parent, so its path is clientApp. Chaining on it, as in
     * clientApp().name(), gives clientApp.name.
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

    public static String name() {
        String s = "name";
        return s;
    }

    public static String value() {
        String s = "value";
        return s;
    }

    public static String ignore() {
        String s = "ignore";
        return s;
    }

    public static String note() {
        String s = "note";
        return s;
    }

    /**
     * Empty root path; the static form has no prefix to report.
     */
    public static String pp() {
        return "";
    }
}
