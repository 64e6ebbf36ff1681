/*
 * Turns plain text into a SpannableStringBuilder in which web addresses open a viewer and
 * mobile-style numbers open the dialer when tapped. linkify scans the text with two regular
 * expressions and attaches a ClickSpan over each match, leaving the characters unchanged.
 */
package com.mellador.siyu.circle.format;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.mellador.siyu.circle.widget.ClickSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextLinkifier {

    /*
     * 将文本中的网址及电话号码转为可点击链接
     */
    public static SpannableStringBuilder linkify(String text) {
        // Null or empty input yields an empty builder rather than null.
        if (TextUtils.isEmpty(text)) return new SpannableStringBuilder();

        SpannableStringBuilder contentSpannable = new SpannableStringBuilder(text);

        // Any exception is printed, and the builder is returned with whatever spans were already
        // set.
        try {

            final Pattern urlPatttern = Pattern.compile(
                    "(http|https|ftp|svn)://([a-zA-Z0-9]+[/?.?])+[a-zA-Z0-9]*\\??([a-zA-Z0-9]*=[a-zA-Z0-9]*&?)*");
            Matcher urlMatcher = urlPatttern.matcher(text);
            while (urlMatcher.find()) {
                final String url = urlMatcher.group();
                if (TextUtils.isEmpty(url)) continue;
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the
                // link.
                contentSpannable.setSpan(new ClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        Uri uri = Uri.parse(url);
                        Context context = widget.getContext();
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
                        context.startActivity(intent);
                    }
                }, urlMatcher.start(), urlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Matches 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more, as in
            // 13812345678. Digits within a longer run also match, and a match inside a URL gets a
            // second span.
            final Pattern phonePattern = Pattern.compile("[1][34578][0-9]{9}");
            Matcher phoneMatcherPhone = phonePattern.matcher(text);
            while (phoneMatcherPhone.find()) {
                final String phone = phoneMatcherPhone.group();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone)) continue;
                contentSpannable.setSpan(new ClickSpan() {
                    @Override
                    public void onClick(View widget) {
                        Context context = widget.getContext();
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // NEW_TASK lets the dial intent start from a context that is not an
                        // activity.
                        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentPhone);
                    }
                }, phoneMatcherPhone.start(), phoneMatcherPhone.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return contentSpannable;
    }
}
