// Stand-in for the framework's OAStr: only what this program calls.
package com.cyvavan.util;

public class OAStr {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String notNull(String s) {
        return s == null ? "" : s;
    }
}
