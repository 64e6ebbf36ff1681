/*
 * Cuts text to a width budget in which ASCII characters count one and all others count two,
 * appending a show-full-text marker when it cuts.
 */
package com.drarotra.dkplayer.text;

import android.text.TextUtils;

public class TextTruncator {
    public static String truncateText(String text, int maxEm) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // ASCII characters count as one unit, all others as two
        int em = 0;
        int cursor = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            em += c < 0x80 ? 1 : 2;
            // For example, maxEm 3 with "ab中d" sets cursor to 2 when 中 brings the total to 4,
            // which yields "ab" plus the marker.
            if (maxEm == em
                    || (c >= 0x80 && maxEm + 1 == em)) {
                cursor = i;
            }
        }

        return em > maxEm
                ? text.substring(0, cursor) + "... \u3010显示全文\u3011"
                : text;
    }
}
