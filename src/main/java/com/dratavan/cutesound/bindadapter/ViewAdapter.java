/*
 * Static setters, each handing one bound value to a view. Image URLs go to ImageLoadUtils, avatar
 * state to AvatarView, user tags to TagsView, and amounts and backgrounds are formatted here.
 * Overloads with the same name differ only in target view type, so the view passed in picks the
 * method.
 */
package com.dratavan.cutesound.bindadapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

import java.math.BigDecimal;

/**
 * Binding adapters of the item layouts: images, user tags, avatars and backgrounds.
 */
public class ViewAdapter {

    /**
     * A plain ImageView gets the URL through ImageLoadUtils; an AvatarView gets it through its own
     * setAvatar.
     */
    public static void setAvatarUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadAvatar(imageView, url);
    }

    public static void setAvatarUrl(AvatarView avatarView, String url) {
        avatarView.setAvatar(url);
    }

    /**
     * The live ring while the user is in a room (female or male ring), else the room tag only when online.
     */
    public static void setOnRoomOrLine(AvatarView avatarView, boolean inRoom, boolean female, boolean online) {
        avatarView.setOnline(inRoom, female, online);
    }

    public static void setHeadWearAndLive(AvatarView avatarView, HeadWearInfo headWear, long uid, int roomType,
                                          int gender, int isFollowInRoom, int online) {
        avatarView.setAvatarDecoration(headWear, uid, roomType, gender, isFollowInRoom, online);
    }

    /**
     * Shows the view when the flag is set, hides it otherwise.
     */
    public static void setAvatarUrl(View view, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setNomalUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadImage(imageView, url);
    }

    public static void setKtvRoundCover(ImageView imageView, String url) {
        ImageLoadUtils.loadKtvRoundBackground(imageView.getContext(), url, imageView);
    }

    public static void setUserName(TagsView tagsView, String nick, int color) {
        tagsView.setUserName(nick, color);
    }

    public static void setUserId(TagsView tagsView, long id, int color) {
        tagsView.setUserId(id, color);
    }

    public static void setGender(TagsView tagsView, int gender) {
        tagsView.setGender(gender);
    }

    public static void setNamePlate(TagsView tagsView, String picUrl) {
        tagsView.setNamePlate(picUrl);
    }

    public static void setCharm(TagsView tagsView, String picUrl) {
        tagsView.setCharm(picUrl);
    }

    public static void setWealth(TagsView tagsView, String picUrl) {
        tagsView.setWealth(picUrl);
    }

    public static void setCharmLarge(TagsView tagsView, String picUrl) {
        tagsView.setCharmLarge(picUrl);
    }

    public static void setWealthLarge(TagsView tagsView, String picUrl) {
        tagsView.setWealthLarge(picUrl);
    }

    public static void setExpert(TagsView tagsView, String picUrl) {
        tagsView.setExpert(picUrl);
    }

    /**
     * An amount without trailing zeros: 12.0 shows "12", 12.50 shows "12.5".
     */
    public static void setSilverContent(TextView textView, double amount) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, and toPlainString
        // avoids exponent notation after stripping: 100.0 strips to 1E+2 but shows "100".
        textView.setText(BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString());
    }

    /**
     * A rounded background: fill colour, corner radius in dp, border width in dp and border colour.
     */
    public static void setViewBackground(View view, int color, int radiusDp, float strokeWidthDp, int strokeColor) {
        // Converts dp to pixels with the screen density, e.g. density 3 turns a 4 dp radius into
        // 12 px.
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusDp * density);
        // The stroke width is rounded to the nearest pixel: 0.5 dp at density 3 gives 1.5 + 0.5 =
        // 2 px, and 0 dp gives no visible border.
        drawable.setStroke((int) (strokeWidthDp * density + 0.5f), strokeColor);
        view.setBackground(drawable);
    }
}
