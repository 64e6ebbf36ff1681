/*
 * Data-binding adapters that format time, counts and privacy values into TextViews. Time text
 * comes from TimeUtils with the app context, and the three count adapters hand uid and count to
 * CircleFormatter.formatCount.
 */
package com.mellador.siyu.circle.binding;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.TimeUtils;
import com.mellador.siyu.circle.format.CircleFormatter;

public class BindingAdapters {

    /**
     * Uses the application context from BasicConfig rather than the view's context.
     */
    @BindingAdapter(value = "time", requireAll = false)
    public static void bindTime(TextView textView, long time) {
        String text = TimeUtils.getTimeDescription(BasicConfig.INSTANCE.getAppContext(), time);
        textView.setText(text);
    }

    /**
     * This adapter and the next two call formatCount with identical arguments; they differ only in
     * the layout attribute names they bind.
     */
    @BindingAdapter(value = {"liked", "likeCount"}, requireAll = false)
    public static void bindLikeCount(TextView textView, long uid, int likeCount) {
        String text = CircleFormatter.formatCount(uid, likeCount);
        textView.setText(text);
    }

    @BindingAdapter(value = {"liked1", "likeCount1"}, requireAll = false)
    public static void bindLikedState(TextView textView, long uid, int count) {
        String text = CircleFormatter.formatCount(uid, count);
        textView.setText(text);
    }

    @BindingAdapter(value = {"visit1", "visitCount1"}, requireAll = false)
    public static void bindVisitState(TextView textView, long uid, int likeCount) {
        String text = CircleFormatter.formatCount(uid, likeCount);
        textView.setText(text);
    }

    /**
     * Codes 3, 2, 1 and 0 match the privacy menu in CircleDetailActivity. Any other value leaves
     * the text unchanged, so a reused view keeps its previous label.
     */
    @BindingAdapter(value = "pubPrivacy", requireAll = false)
    public static void bindPubPrivacy(TextView textView, int privacy) {
        if (privacy == 3) {
            textView.setText("公开");
        } else if (privacy == 2) {
            textView.setText("仅关注");
        } else if (privacy == 1) {
            textView.setText("仅好友");
        } else if (privacy == 0) {
            textView.setText("仅自己");
        }
    }
}
