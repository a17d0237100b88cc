package com.zalbero.android.utils;

/**
 * Log titles and contents travel as \\uXXXX escapes (so emoji and Chinese survive the server) and
 * are decoded for display.
 */
public class UnicodeUtil {

    public static String string2Unicode(String string) {
        if (string == null) {
            return "";
        }
        StringBuilder unicode = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            unicode.append(String.format("\\u%04x", (int) string.charAt(i)));
        }
        return unicode.toString();
    }

    /**
     * Decodes every \\uXXXX escape; any other text is kept as it is.
     */
    public static String unicode2String(String unicode) {
        if (unicode == null) {
            return "";
        }
        StringBuilder string = new StringBuilder();
        int i = 0;
        while (i < unicode.length()) {
            if (unicode.startsWith("\\u", i) && i + 6 <= unicode.length()) {
                try {
                    string.append((char) Integer.parseInt(unicode.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: copied as text below
                }
            }
            string.append(unicode.charAt(i));
            i++;
        }
        return string.toString();
    }
}
