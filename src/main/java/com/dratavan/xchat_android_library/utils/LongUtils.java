/*
 * Lenient number parsing that turns null or unparsable input into 0, and number formatting rounded
 * to two decimals; the variously named methods delegate to toLong, formatDouble or formatGoldNum.
 */
package com.dratavan.xchat_android_library.utils;

import java.math.BigDecimal;

public class LongUtils {

    public static long parseLong(String value) {
        return toLong(value);
    }

    public static long parse(String value) {
        return toLong(value);
    }

    /**
     * Numbers convert directly, so 4.9 becomes 4; anything else is parsed as trimmed text, so " 42
     * " gives 42 and "4.2" gives 0.
     */
    public static long toLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value == null) return 0;
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static Integer toInteger(Object value) {
        // Narrowed by a cast, so values beyond the int range wrap around.
        return (int) toLong(value);
    }

    public static int toInt(Object value) {
        return (int) toLong(value);
    }

    /** Up to two decimals, trailing zeros dropped. */
    public static String formatDouble(double value) {
        // Half-up to two places, then zeros stripped: 2.005 gives "2.01", and 100.0 gives "100"
        // because toPlainString avoids the exponent form.
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String format(double value) {
        return formatDouble(value);
    }

    public static String formatGold(double value) {
        return formatDouble(value);
    }

    public static String formatDiamond(double value) {
        return formatDouble(value);
    }

    /** From ten thousand on in 万. */
    public static String formatGoldNum(double value) {
        // 12345 becomes 1.2345, then "1.23万"; values below 10000 are formatted as they are.
        return value >= 10000 ? formatDouble(value / 10000) + "万" : formatDouble(value);
    }

    public static String formatDiamondNum(double value) {
        return formatGoldNum(value);
    }
}
