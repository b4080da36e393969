// Stand-in for the framework's OAString: only what this program calls.
package com.cyvavan.util;

import java.util.Random;

public class OAString {
    private static final Random RANDOM = new Random();
    private static final String[] WORDS = {"lorem", "ipsum", "dolor", "sit", "amet", "consectetur", "adipiscing",
        "elit", "sed", "do", "eiusmod", "tempor", "incididunt", "ut", "labore", "et", "dolore", "magna", "aliqua"};

    /** Joins the non-empty parts into a dotted property path. */
    public static String cpp(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) return "";
        for (String s : parts) {
            if (isEmpty(s)) continue;
            if (sb.length() > 0) sb.append('.');
            sb.append(s);
        }
        return sb.toString();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** User wildcard '*' becomes '%'; text without a wildcard becomes a "starts with" search. */
    public static String convertToLikeSearch(String s) {
        if (s == null) return null;
        String val = s.replace('*', '%');
        if (val.indexOf('%') < 0) val += "%";
        return val;
    }

    /** Random words of about typical length, at least min and (when max > 0) at most max characters. */
    public static String getDummyText(int typical, int min, int max) {
        int len = typical <= 0 ? 10 : Math.max(1, typical / 2 + RANDOM.nextInt(typical + 1));
        if (len < min) len = min;
        if (max > 0 && len > max) len = max;
        StringBuilder sb = new StringBuilder();
        while (sb.length() < len) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(WORDS[RANDOM.nextInt(WORDS.length)]);
        }
        String s = sb.substring(0, len).trim();
        if (s.length() > 0) s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
        return s;
    }
}
