package com.dratavan.cutesound.utils;

/**
 * Cuts a text to at most max characters, adding "..." when it was longer; null becomes "".
 */
public class TextEllipsizer {

    public static String ellipsize(String text, int max) {
        if (text == null) return "";
        if (text.length() <= max) return text;
        return text.substring(0, max) + "...";
    }
}
