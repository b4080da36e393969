// Stand-in for the framework's Base64: only what this program calls.
package com.cyvavan.util;

import java.nio.charset.StandardCharsets;

public class Base64 {
    /** The UTF-8 text encoded in base64; null stays null, "" stays "". */
    public static String decode(String base64) {
        if (base64 == null || base64.isEmpty()) return base64;
        return new String(java.util.Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8);
    }

    public static String encode(String text) {
        if (text == null) return null;
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
