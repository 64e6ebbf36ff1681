// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.util.string.StringUtil): string helpers.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Length where a Chinese (non-ASCII) character counts two. */
    public static int counterChars(String s) {
        if (s == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            count += s.charAt(i) < 128 ? 1 : 2;
        }
        return count;
    }

    public static String removeBlanks(String s) {
        return s == null ? null : s.replaceAll("\\s", "");
    }
}
