package com.cyvavan.appstore.model.oa.propertypath;

/**
 * Static root and bare segment names matching VersionFilePPx. The single object root is created
 * lazily and then shared across calls.
 */
public class VersionFilePP {

	
    private static ApplicationVersionPPx applicationVersion;

    /**
     * Returns the same instance on every call after the first, and its path is
     * "applicationVersion".
     */
    public static ApplicationVersionPPx applicationVersion() {
        if (applicationVersion == null) {
            applicationVersion = new ApplicationVersionPPx("applicationVersion");
        }
        return applicationVersion;
    }
    public static String id() {
        String s = "id";
        return s;
    }

    public static String created() {
        String s = "created";
        return s;
    }

    public static String type() {
        String s = "type";
        return s;
    }

    public static String filePath() {
        String s = "filePath";
        return s;
    }

    /**
     * Like the others, this returns only the segment name, with no prefix.
     */
    public static String calcIsJarFile() {
        String s = "calcIsJarFile";
        return s;
    }

    public static String calcDownloadUrl() {
        String s = "calcDownloadUrl";
        return s;
    }

    public static String calcFilePath() {
        String s = "calcFilePath";
        return s;
    }

    /**
     * The empty string marks the path root.
     */
    public static String pp() {
        return "";
    }
}
