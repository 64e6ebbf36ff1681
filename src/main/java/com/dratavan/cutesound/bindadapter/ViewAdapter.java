package com.dratavan.cutesound.bindadapter;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;

/**
 * The layouts' shared binding adapters: images by URL, the user badge row (TagsView) and the avatar
 * frame (AvatarView).
 */
public class ViewAdapter {

    @BindingAdapter("avatarUrl")
    public static void setAvatarUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadAvatar(imageView.getContext(), url, imageView);
    }

    @BindingAdapter("avatarUrl")
    public static void setAvatarUrl(AvatarView avatarView, String url) {
        avatarView.setAvatar(url);
    }

    @BindingAdapter("nomalUrl")
    public static void setNomalUrl(ImageView imageView, String url) {
        ImageLoadUtils.loadImage(imageView, url);
    }

    @BindingAdapter("ktvRoundCover")
    public static void setKtvRoundCover(ImageView imageView, String url) {
        ImageLoadUtils.loadKtvRoundBackground(imageView.getContext(), url, imageView);
    }

    @BindingAdapter({"userName", "userNameColor"})
    public static void setUserName(TagsView tagsView, String name, int color) {
        tagsView.setUserName(name, color);
    }

    @BindingAdapter({"userId", "userIdColor"})
    public static void setUserId(TagsView tagsView, long id, int color) {
        tagsView.setUserId(id, color);
    }

    @BindingAdapter("gender")
    public static void setGender(TagsView tagsView, int gender) {
        tagsView.setGender(gender);
    }

    @BindingAdapter("namePlate")
    public static void setNamePlate(TagsView tagsView, String picUrl) {
        tagsView.setNamePlate(picUrl);
    }

    @BindingAdapter("wealth")
    public static void setWealth(TagsView tagsView, String picUrl) {
        tagsView.setWealth(picUrl);
    }

    @BindingAdapter("charm")
    public static void setCharm(TagsView tagsView, String picUrl) {
        tagsView.setCharm(picUrl);
    }

    @BindingAdapter("wealthLarge")
    public static void setWealthLarge(TagsView tagsView, String picUrl) {
        tagsView.setWealthLarge(picUrl);
    }

    @BindingAdapter("charmLarge")
    public static void setCharmLarge(TagsView tagsView, String picUrl) {
        tagsView.setCharmLarge(picUrl);
    }

    @BindingAdapter("expert")
    public static void setExpert(TagsView tagsView, String picUrl) {
        tagsView.setExpert(picUrl);
    }

    /**
     * The live ring: in a room (or online), by gender.
     */
    @BindingAdapter({"inRoom", "male", "online"})
    public static void setOnRoomOrLine(AvatarView avatarView, boolean inRoom, boolean male, boolean online) {
        avatarView.setOnline(inRoom, male, online);
    }

    @BindingAdapter({"headWear", "uid", "roomType", "charm", "wealth", "goddessState"})
    public static void setHeadWearAndLive(AvatarView avatarView, HeadWearInfo headWear, long uid, int roomType,
                                          int charm, int wealth, int goddessState) {
        avatarView.setAvatarDecoration(headWear, uid, roomType, charm, wealth, goddessState);
    }
}
