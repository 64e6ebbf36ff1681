/*
 * A plain Serializable data holder for one circle post: its text, attachments, counters, author,
 * comments, likes, labels, order details, location, sound and video. Most fields are public and
 * also have getters and setters; these work on the same field, so either way of access gives the
 * same value. The bean has no logic besides holding values. Java serialization of an instance
 * walks every non-null field, including UserInfo, CommentsBean and ThumbupUsersInfo objects, and
 * throws NotSerializableException if any of them is not serializable.
 */
package com.dratavan.xchat_android_core.circle.bean;

import com.dratavan.xchat_android_core.user.bean.ThumbupUsersInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MeCircleBean implements Serializable {

    /**
     * The id is a String here, unlike the Long id of CircleInfoBean, so the two cannot be compared
     * directly.
     */
    public String id;
    public String text;
    public ArrayList<String> attachmentsUrl;
    public long createAt;
    public int status;
    public int legality;
    public int privacy;
    public long visits;
    public long thumbsup;
    public long commentCount;
    /**
     * Kept as an int rather than a boolean, so callers test it against a number; thumbsup below
     * holds the count.
     */
    public int isThumbsup;
    public UserInfo me;
    public List<CommentsBean> commentUsers;
    /**
     * Private, unlike the counters above, so code outside the class can read or write it only
     * through getSoundDuration and setSoundDuration.
     */
    private int soundDuration;
    /**
     * Its accessors are named getThumbupUsersInfo and setThumbupUsersInfo, not after the field.
     */
    public ArrayList<ThumbupUsersInfo> thumbupUsers;
    /**
     * Read and written through getLabel and setLabel.
     */
    public ArrayList<String> mLabel;
    private long giftVal;
    private String receOrder;
    private long orderEndTime;
    private String location;
    private String orderTag;
    private String cutTime;
    private String sound;
    /**
     * A mutable flag that only setSoundPlaying changes. It is not transient, so serialization
     * carries its current value along with the post data.
     */
    private boolean soundPlaying = false;
    public String legalityResult;
    public List<String> topicEntityIds;
    private String videoCover;
    private String video;




    /**
     * Leaves every field at its Java default (null, 0 or false), which matches the explicit false
     * given to soundPlaying.
     */
    public MeCircleBean() {
    }


    public String getLegalityResult() {
        return legalityResult;
    }

    public void setLegalityResult(String legalityResult) {
        this.legalityResult = legalityResult;
    }


    /**
     * Returns the bean's own list, not a copy, so changes made by the caller show up in this bean.
     */
    public ArrayList<ThumbupUsersInfo> getThumbupUsersInfo() {
        return thumbupUsers;
    }

    public void setThumbupUsersInfo(ArrayList<ThumbupUsersInfo> usersInfo) {
        thumbupUsers = usersInfo;
    }


    public ArrayList<String> getLabel() {
        return mLabel;
    }

    public void setLabel(ArrayList<String> label) {
        mLabel = label;
    }

    public String getCutTime() {
        return cutTime;
    }

    public void setCutTime(String cutTime) {
        this.cutTime = cutTime;
    }

    public long getGiftVal() {
        return giftVal;
    }

    public void setGiftVal(long giftVal) {
        this.giftVal = giftVal;
    }

    public String getReceOrder() {
        return receOrder;
    }

    public void setReceOrder(String receOrder) {
        this.receOrder = receOrder;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }


    public int getIsThumbsup() {
        return isThumbsup;
    }

    /**
     * Sets the isThumbsup flag, not the thumbsup count, even though the parameter is named
     * thumbsup.
     */
    public void setIsThumbsup(int thumbsup) {
        isThumbsup = thumbsup;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<String> getAttachmentsUrl() {
        return attachmentsUrl;
    }

    public void setAttachmentsUrl(ArrayList<String> attachmentsUrl) {
        this.attachmentsUrl = attachmentsUrl;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLegality() {
        return legality;
    }

    public void setLegality(int legality) {
        this.legality = legality;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public long getVisits() {
        return visits;
    }

    public void setVisits(long visits) {
        this.visits = visits;
    }


    public UserInfo getMe() {
        return me;
    }

    public void setMe(UserInfo me) {
        this.me = me;
    }

    public long getThumbsup() {
        return thumbsup;
    }

    public void setThumbsup(long thumbsup) {
        this.thumbsup = thumbsup;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }


    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }


    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }


    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }


    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }


    public List<CommentsBean> getCommentUsers() {
        return commentUsers;
    }

    public void setCommentUsers(List<CommentsBean> commentUsers) {
        this.commentUsers = commentUsers;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public int getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(int soundDuration) {
        this.soundDuration = soundDuration;
    }


    /**
     * Reports only the flag set through setSoundPlaying; nothing in this class ties it to the
     * sound or soundDuration fields.
     */
    public boolean isSoundPlaying() {
        return soundPlaying;
    }

    public void setSoundPlaying(boolean soundPlaying) {
        this.soundPlaying = soundPlaying;
    }
}
