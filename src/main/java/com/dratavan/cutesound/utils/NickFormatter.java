package com.dratavan.cutesound.utils;

/**
 * A nick as it is shown and sent: line breaks become spaces and outer blanks are cut; null
 * becomes "".
 */
public class NickFormatter {

    public static String format(String nick) {
        if (nick == null) return "";
        return nick.replaceAll("[\\r\\n]+", " ").trim();
    }
}
