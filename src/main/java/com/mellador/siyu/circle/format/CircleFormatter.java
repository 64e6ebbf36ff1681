/*
 * Turns a count into display text, choosing between the like placeholder, a ten-thousands form and
 * the plain number.
 */
package com.mellador.siyu.circle.format;

/**
 * 圈子计数的显示文字：一万及以上写成“1.2w”；type 2（点赞）为 0 时显示“赞”。
 */
public class CircleFormatter {

    public static String formatCount(long count, int type) {
        if (count <= 0 && type == 2) {
            return "赞";
        }
        if (count >= 10000) {
            // Locale.US keeps a dot as the separator; 12345 gives 1.2345, printed as "1.2w".
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
        return String.valueOf(Math.max(count, 0));
    }
}
