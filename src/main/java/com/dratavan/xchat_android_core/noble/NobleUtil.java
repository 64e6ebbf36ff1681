/*
 * Static helpers for noble (VIP) decorations in chat rooms. Part of the class loads sprite sheets
 * with Glide or from resources, cuts them into frames with ImageSplitter and shows them as
 * AnimationDrawables on an ImageView. The rest reads per-user data from chat room members and
 * messages. A member keeps its data in an extension map keyed by its account; a message may carry
 * one in three extension maps keyed by uid. getAccount picks which uid a message is about,
 * getExtension finds that user's map, and hasRightToDo checks the noble level against
 * NobleDataManager before getResource returns a resource.
 */
package com.dratavan.xchat_android_core.noble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAllMicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MagicAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MultiGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomTipAttachment;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ImageSplitter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;
import java.util.Map;

public class NobleUtil {

    /**
     * 加载头饰预览
     */
    public static void loadPreviewHeadWear(final int id, final String url, final ImageView imageView) {
        // The tag marks which url this view expects. The key must be an application resource id,
        // as View.setTag(int, Object) requires. If the view is reused for another url before this
        // load ends, the tag check in the callback drops the stale bitmap.
        imageView.setTag(id, url);
        // Shows a placeholder while loading. A failed load clears it, leaving the view empty.
        imageView.setImageResource(com.dratavan.xchat_android_core.R.drawable.default_cover);
        // The view is not Glide's target here; submit() only loads the bitmap. All display is done
        // by hand in the listener, so Glide does not cancel or replace the image when the view is
        // reused.
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        imageView.setImageDrawable(null);
                        // Returning false leaves Glide's own failure handling in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target
                            , DataSource dataSource, boolean isFirstResource) {
                        // Only the first frame of the sprite sheet is used, giving a still
                        // preview.
                        Drawable first = ImageSplitter.splitFirst(resource);
                        if(((String)imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(first);
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * 加载头饰
     */
    public static void loadHeadWear(final int id, final String url, final int duration, final ImageView imageView) {
        // Same stale-result guard as the preview loader, but with no placeholder. A failed load
        // leaves whatever the view showed before.
        imageView.setTag(id, url);
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target
                            , DataSource dataSource, boolean isFirstResource) {
                        // The bitmap is cut into frames by ImageSplitter, and each frame gets the
                        // same display time.
                        List<Drawable> drawables = ImageSplitter.split(resource);
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            // A duration of 0 falls back to 200 ms per frame. For example, five
                            // frames at 0 loop every 1000 ms.
                            animationDrawable.addFrame(drawables.get(i), duration == 0 ? 200 : duration);
                        }
                        // The frames are built before this check, but they are only shown if the
                        // view still expects this url.
                        if(((String)imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(animationDrawable);
                            // setOneShot(false) makes the headwear loop until the drawable is
                            // replaced or stopped.
                            animationDrawable.setOneShot(false);
                            animationDrawable.start();
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * 加载头饰
     */
    public static void loadHeadWear(final int id, final int drawableId, final int duration, final ImageView imageView) {
        // Same as the url variant, but the tag holds the Integer resource id. The later check
        // therefore compares with == rather than equals.
        imageView.setTag(id, drawableId);
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(drawableId)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target
                            , DataSource dataSource, boolean isFirstResource) {
                        List<Drawable> drawables = ImageSplitter.split(resource);
                        AnimationDrawable animationDrawable = new AnimationDrawable();
                        for (int i = 0; i < drawables.size(); i++) {
                            animationDrawable.addFrame(drawables.get(i), duration == 0 ? 200 : duration);
                        }

                        if(((Integer)imageView.getTag(id)).intValue() == drawableId) {
                            imageView.setImageDrawable(animationDrawable);
                            animationDrawable.setOneShot(false);
                            animationDrawable.start();
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * 加载res的图片不做动画播放
     */
    public static void loadRes2BipMapNoAnim(Context context, final int id, final int drawableId, final int duration, final ImageView imageView
            ,final AnimDrawablCallback animDrawablCallback) {
        // Everything here runs synchronously on the caller's thread. That includes decoding the
        // full resource bitmap, so a large sprite sheet costs time on that thread.
        imageView.setTag(id, drawableId);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        List<Drawable> drawables = ImageSplitter.split(bitmap);
        AnimationDrawable noblePlayAnim = new AnimationDrawable();
        for (int index = 0; index < drawables.size(); index++) {
            noblePlayAnim.addFrame(
                    drawables.get(index)
                    , duration == 0 ? 200 : duration
            );
        }
        if(((Integer)imageView.getTag(id)).intValue() == drawableId) {
            imageView.setImageDrawable(noblePlayAnim);
            // As a one-shot, the animation stops on its last frame once the caller starts it.
            noblePlayAnim.setOneShot(true);
            // Shows the final frame right away without playing. The drawable is handed to the
            // callback so the caller decides when, or whether, to start it.
            noblePlayAnim.selectDrawable(noblePlayAnim.getNumberOfFrames() - 1);
            animDrawablCallback.onResult(noblePlayAnim);
        }
    }

    /**
     * 加载图片不做动画播放
     */
    public static void loadUrlNoAnim(final int id,String url, final int duration, final ImageView imageView
            , final AnimDrawablCallback animDrawablCallback) {
        // The url-based counterpart of loadRes2BipMapNoAnim. The frames are built only after Glide
        // delivers the bitmap, and the callback fires only if the tag still matches url.
        imageView.setTag(id, url);
        GlideApp.with(imageView)
                .asBitmap()
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the callback is never called. Callers should not wait on it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target
                            , DataSource dataSource, boolean isFirstResource) {
                        List<Drawable> drawables = ImageSplitter.split(resource);
                        AnimationDrawable noblePlayAnim = new AnimationDrawable();
                        for (int index = 0; index < drawables.size(); index++) {
                            noblePlayAnim.addFrame(
                                    drawables.get(index)
                                    , duration == 0 ? 200 : duration
                            );
                        }
                        if(((String)imageView.getTag(id)).equals(url)) {
                            imageView.setImageDrawable(noblePlayAnim);
                            noblePlayAnim.setOneShot(true);
                            noblePlayAnim.selectDrawable(noblePlayAnim.getNumberOfFrames() - 1);
                            animDrawablCallback.onResult(noblePlayAnim);
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * 获取资源类型
     */
    public static int getResourceType(String picOrUrl) {
        if(TextUtils.isEmpty(picOrUrl)) {
            return -1;
        }else if(picOrUrl.toLowerCase().endsWith(".svga")) {
            return 4;
        }else if(picOrUrl.toLowerCase().startsWith("http")){
            return 2;
        }else if(picOrUrl.startsWith("#")) {
            return 3;
        }else if(picOrUrl.toLowerCase().startsWith("bubble")) {
            return 5;
        }else {
            return 1;
        }
    }

    public static String getBannerByLevel(int level) {
        // Only the first banner in the level's config is used. A missing config or empty list
        // returns "", unlike getOpenEffectByLevel, which returns null.
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);

        if (nobleConfig == null || CollectionUtils.isEmpty(nobleConfig.getBanner())) {
            return "";
        }

        return nobleConfig.getBanner().get(0);
    }

    public static String getOpenEffectByLevel(int level) {
        NobleConfig nobleConfig = NobleDataManager.get().getNobleConfig(level);

        if (nobleConfig == null) {
            return null;
        }

        // Returns the first open effect for the level, or null when the config or the list is
        // absent or empty.
        List<String> openEffect = nobleConfig.getOpenEffect();
        if (CollectionUtils.isEmpty(openEffect)) {
            return null;
        }

        return openEffect.get(0);
    }

    /**
     * 更大气的
     */
    private static String getBiggerBadge(List<String> imgs, int level) {
        // Returns the second image for levels 1 through 7 and the first for any other level. A
        // null or empty list gives "".
        if (CollectionUtils.isEmpty(imgs)) {
            return "";
        }

        if (level == 1) {
            return imgs.get(1);
        } else if (level == 2) {
            return imgs.get(1);
        } else if (level == 3) {
            return imgs.get(1);
        } else if (level == 4) {
            return imgs.get(1);
        } else if (level == 5) {
            return imgs.get(1);
        } else if (level == 6) {
            return imgs.get(1);
        } else if (level == 7) {
            return imgs.get(1);
        } else {
            return imgs.get(0);
        }
    }

    /**
     * Reads one value from the member's own extension entry, which is stored under the member's
     * account.
     */
    public static String getHeadResource(String key, ChatRoomMember member) {
        if (member == null || TextUtils.isEmpty(member.getAccount()) || member.getExtension() == null) {
            return "";
        }
        Object extension = member.getExtension().get(member.getAccount());
        if (extension == null)
            return "";

        Map<String, Object> map = (Map<String, Object>) extension;
        // Numbers are turned into text, so 3 becomes "3" and 2.5 becomes "2.5". Any other value is
        // cast to String, and a missing key gives null rather than "".
        if (map.get(key) instanceof Integer || map.get(key) instanceof Long || map.get(key) instanceof Float || map.get(key) instanceof Double) {
            return String.valueOf(map.get(key));
        } else {
            return (String) map.get(key);
        }
    }

    /**
     * 是否有权益特权
     */
    private static boolean hasRightToDo(String key, int level) {
        // Starts as true, so "cardbg", "zonebg" and any key the switch does not list are allowed
        // whenever the level is positive and a NobleRight exists for it.
        boolean has = true;
        if (level <= 0 || TextUtils.isEmpty(key)) {
            return false;
        }

        NobleRight nobleRight = NobleDataManager.get().getNobleRight(level);

        if (nobleRight == null) {
            return false;
        }

        switch (key) {
            case "headwear":
                has = nobleRight.isMicDecorate();
                break;
            case "badge":
                // Any one of the three medal rights is enough for the badge.
                has = nobleRight.isUserMedal() || nobleRight.isRoomMedal() || nobleRight.isScreenMedal();
                break;
            case "cardbg":
                break;
            case "zonebg":
                break;
            // For example, key "halo" at level 3 grants the right only if level 3's NobleRight has
            // isMicHalo() set.
            case "halo":
                has = nobleRight.isMicHalo();
                break;
            case "bubble":
                has = nobleRight.isChatBubble();
                break;
            case "open_effect":
                has = nobleRight.isOpenEffect();
                break;
            case "banner":
                has = nobleRight.isEnterNotice();
                break;
        }

        return has;
    }

    /**
     * 是否有权益特权
     */
    private static boolean hasRightToDo(String key, ChatRoomMember member) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (member == null) {
            return false;
        }

        // The level comes from the member's extension, and 0 means no level was found. Negative
        // levels are rejected later by the level-based overload.
        int level = getLevel(member);
        if (level == 0) {
            return false;
        }


        return hasRightToDo(key, level);
    }

    /**
     * 获取等级
     */
    private static int getLevel(ChatRoomMember member) {
        Map<String, Object> extension = getExtension(member);

        if (extension == null) {
            return 0;
        }

        Object level = extension.get("level");
        if (level == null) {
            return 0;
        }

        // The level may be stored as a numeric String, which is parsed, or as an Integer. Any
        // other type, such as Long or Double, counts as 0.
        if (level instanceof String) {
            return Integer.valueOf((String)level);
        } else if (level instanceof Integer) {
            return (int)level;
        }

        return 0;
    }

    /**
     * Turns a level value into text: a String is passed through, an Integer is stringified, and
     * anything else, including null, gives null.
     */
    private static String getLevel(Object level) {
        if (level == null) {
            return null;
        }

        if (level instanceof String) {
            return (String)level;
        }

        if (level instanceof Integer) {
            return String.valueOf(level);
        }

        return null;
    }

    /**
     * Picks the uid a message is about. Tip, text and notification messages use the sender. Custom
     * messages use the uid held by the attachment, such as a gift or magic receiver. Any other
     * type gives "". The casts assume each attachment code matches the cast class, so a mismatch
     * throws.
     */
    public static String getAccount(ChatRoomMessage message) throws NullPointerException {
        String uid = "";
        if (message.getMsgType() == MsgTypeEnum.tip) {
            uid = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            uid = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.notification) {
            uid = message.getFromAccount();
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            CustomAttachment attachment = (CustomAttachment) message.getAttachment();
            if (attachment.getFirst() == 3
                    || attachment.getSecond() == 281) {
                // Appending to "" turns the attachment's uid into a String, so a numeric uid 1234
                // becomes "1234".
                uid += ((GiftAttachment) attachment).getGiftReceiveInfo().getUid();
            } else if (attachment.getFirst() == 12) { //连刷礼物
                uid += ((MultiGiftAttachment) attachment).getMultiGiftReceiveInfo().getUid();
            } else if (attachment.getFirst() == 2) {
                uid += ((RoomTipAttachment) attachment).getUid();
            } else if (attachment.getFirst() == 9) {
                uid += ((FaceAttachment) attachment).getUid();
            } else if (attachment.getFirst() == 16) {
                // Code 16 uses two attachment classes. Second code 161 is read as a single-target
                // MagicAttachment, and anything else as MagicAllMicAttachment.
                if (attachment.getSecond() == 161) {//单人魔法
                    uid += ((MagicAttachment) attachment).getMagicReceivedInfo().getUid();

                } else {//全麦魔法
                    uid += ((MagicAllMicAttachment) attachment).getMultiMagicReceivedInfo().getUid();
                }
            }
        }
        return uid;
    }

    /**
     * 获取有权益的贵族资源
     */
    public static String getResource(String key, ChatRoomMessage message, String uid) {
        // Returns the value stored under key, but only when the user's noble level grants that
        // right. Every failed check returns "".
        if (message == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(key)) {
            return "";
        }
        Map<String, Object> extension = getExtension(message, uid);

        if (extension == null) {
            return "";
        }

        // The level must be a String or Integer that parses to a positive number. A non-numeric
        // String makes Integer.valueOf throw.
        String level = getLevel(extension.get("level"));
        if (TextUtils.isEmpty(level) || Integer.valueOf(level) <= 0) {
            return "";
        }

        // The right is checked for the message's user, not for the local user.
        if (!hasRightToDo(key, Integer.valueOf(level))) {
            return "";
        }

        Object mapValue = extension.get(key);

        if (mapValue == null) {
            return "";
        }

        // Numbers become their text form, and Booleans become "1" or "0". For example, {level:
        // "4", halo: true} with key "halo" returns "1" if level 4 has isMicHalo(). Any other type
        // is cast to String.
        if (extension.get(key) instanceof Integer ||
                extension.get(key) instanceof Long || extension.get(key) instanceof Float || extension.get(key) instanceof Double) {
            return String.valueOf(mapValue);
        } else if (mapValue instanceof Boolean) {
            if ((Boolean) mapValue) {
                return "1";
            } else {
                return "0";
            }
        } else {
            return (String) mapValue;
        }
    }

    /**
     * Despite the name, this returns any key from the member's extension as text, with "" when the
     * key is absent.
     */
    public static String getLevel(String key, ChatRoomMember member) {
        Map<String, Object> map = getExtension(member);
        if (map == null) {
            return "";
        }
        if (map.get(key) == null) {
            return "";
        }
        return map.get(key).toString();
    }

    public static int getGender(ChatRoomMember member) {
        Map<String, Object> map = getExtension(member);
        if (map != null && map.get(UserInfo.GENDER) != null) {
            // The stored gender must be an Integer for this unboxing cast. When there is no value,
            // 0 is returned.
            return (int) map.get(UserInfo.GENDER);
        }
        return 0;
    }

    public static String getCarName(String key, ChatRoomMessage message) {
        // Through getAccount, custom messages such as gifts read the receiver's extension, not the
        // sender's. The same holds for every message overload below that calls getAccount.
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(key) != null) {
            return map.get(key).toString();
        }
        return "";
    }

    public static String getLevel(String key, ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(key) != null) {
            return map.get(key).toString();
        }
        return "";
    }

    public static boolean getIsOfficial(String key, ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(key) != null) {
            // The stored value must be a Boolean. A missing value counts as false.
            return (boolean) map.get(key);
        }
        return false;
    }

    /**
     * 获取用户标签
     */
    public static List<String> getUserTagList(ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(UserInfo.USER_TAG_LIST) != null) {
            // Returns null rather than an empty list when no tags are stored, so callers must
            // check for null.
            return (List<String>) map.get(UserInfo.USER_TAG_LIST);
        }
        return null;
    }

    public static boolean getIsNewUser(String key, ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(key) != null) {
            return (boolean) map.get(key);
        }
        return false;
    }

    public static boolean getBoolean(String key, ChatRoomMember member) {
        Map<String, Object> map = getExtension(member);
        if (map != null && map.get(key) != null) {
            return (boolean) map.get(key);
        }
        return false;

    }

    public static boolean getBoolean(String key, ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(key) != null) {
            return (boolean) map.get(key);
        }
        return false;
    }

    public static int getGender(ChatRoomMessage message) {
        Map<String, Object> map = getExtension(message, getAccount(message));
        if (map != null && map.get(UserInfo.GENDER) != null) {
            return (int) map.get(UserInfo.GENDER);
        }
        return 0;
    }

    /**
     * Unlike the other message getters, this one uses the uid the caller passes in instead of
     * deriving it from the message.
     */
    public static String getLevel(String key, ChatRoomMessage message, String uid) {
        Map<String, Object> map = getExtension(message, uid);
        if (map != null && map.get(key) != null) {
            return map.get(key).toString();
        }
        return "";
    }

    /**
     * Looks for the uid's entry in order: the local extension, then the remote extension, then the
     * sender extension of the chat room message. The first non-null entry wins, so local data
     * overrides data from the server. The entry is cast to a map without checks.
     */
    public static Map<String, Object> getExtension(ChatRoomMessage message, String uid) {
        Object o = null;
        if (message.getLocalExtension() != null && message.getLocalExtension().get(uid) != null) {
            o = message.getLocalExtension().get(uid);
        }
        if (o == null && message.getRemoteExtension() != null && message.getRemoteExtension().get(uid) != null) {
            o = message.getRemoteExtension().get(uid);
        }
        if (o == null && message.getChatRoomMessageExtension() != null && message.getChatRoomMessageExtension().getSenderExtension() != null
                && message.getChatRoomMessageExtension().getSenderExtension().get(uid) != null) {
            o = message.getChatRoomMessageExtension().getSenderExtension().get(uid);
        }

        if (o != null) {
            return (Map<String, Object>) o;
        }
        return null;
    }

    /**
     * Returns the map stored under the member's own account, or null when the member, its account
     * or its extension is missing.
     */
    private static Map<String, Object> getExtension(ChatRoomMember member) {
        if (member == null || TextUtils.isEmpty(member.getAccount()) || member.getExtension() == null)
            return null;
        Object o = member.getExtension().get(member.getAccount());
        if (o != null) {
            return (Map<String, Object>) o;
        }

        return null;
    }
}
