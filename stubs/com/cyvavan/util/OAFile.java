// Stand-in for the framework's OAFile: only what this program calls.
package com.cyvavan.util;

import java.io.File;

public class OAFile {
    /** The path with '/' and '\' turned into this system's separator. */
    public static String convertFileName(String path) {
        if (path == null) return null;
        return path.replace('\\', '/').replace('/', File.separatorChar);
    }
}
