/*
 * Static starting point for property paths from an environment. A reference accessor returns a
 * root path object that is made on the first call and cached after that. Leaf methods return the
 * bare property name.
 */
package com.cyvavan.appstore.model.oa.propertypath;

public class EnvironmentPP {

    private static ServerApplicationPPx mergeServerApplications;
    private static ServerPPx servers;

    public static ServerApplicationPPx mergeServerApplications() {
        if (mergeServerApplications == null) mergeServerApplications = new ServerApplicationPPx("mergeServerApplications");
        return mergeServerApplications;
    }

    public static ServerPPx servers() {
        if (servers == null) servers = new ServerPPx("servers");
        return servers;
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

    public static String abbrevName() {
        String s = "abbrevName";
        return s;
    }

    public static String type() {
        String s = "type";
        return s;
    }

    public static String seq() {
        String s = "seq";
        return s;
    }

    /**
     * Empty because names at this root need no prefix; leaf methods such as seq() return the name
     * with nothing before it.
     */
    public static String pp() {
        return "";
    }
}
