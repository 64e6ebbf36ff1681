/*
 * Holds one room as the server describes it, as a Serializable bean of plain fields with getters
 * and setters, so it can be carried in an Intent or Bundle. AvRoomModel.getRoomInfo and
 * closeScreen answer with instances of it, and the settings saves in RoomSettingModel answer with
 * the saved one. enterRoom stores the fetched instance as the current room in AvRoomDataManager
 * and copies its roomPkInfo there. Its fields are read by those models, for example the room and
 * owner ids when joining, sharing and leaving.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import java.io.Serializable;

/** A room as the server sends it (room/get, enter); the room screen and its settings read it. */
public class RoomInfo implements Serializable {
    /**
     * The owner's user id. room/get is queried with it, and exitRoom passes it as roomUid to
     * userroom/out, so the server names a room by its owner here.
     */
    private long uid;
    /**
     * Id of the NetEase chat room and of the voice channel, both joined in enterRoom; shareRoom
     * also puts it in the shared text after "ID:".
     */
    private long roomId;
    /**
     * Public as well as behind getTitle/setTitle, so code may read or write it either way;
     * shareRoom copies it into the shared message.
     */
    public String title;
    /**
     * Public with no getter or setter in this class, so it is read and written only directly; the
     * settings saves send a tag id under the same name.
     */
    public int tagId;
    private boolean valid;
    private boolean showGiftValue;
    private boolean leaveMode;
    private String avatar;
    private BgInfo background;
    private int audioQuality;
    /**
     * room/closeScreen answers with a fresh RoomInfo carrying the new value of this flag.
     */
    private boolean closeScreen;
    private boolean hasAnimationEffect;
    private String roomTag;
    private String roomDesc;
    private String introduction;
    private boolean roomRedPacketClose;
    private String welcomeRobotName;
    private String welcomeRemark;
    private String welcomeContent;
    private int type;
    private int onlineNum;
    private String roomPwd;
    /**
     * Kept as an int rather than a boolean, so a check must compare against 1 instead of testing
     * it as true or false.
     */
    private int isPermitRoom;
    /** The PK running in the room when it was fetched, else null. */
    private RoomPkInfo roomPkInfo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public BgInfo getBackground() {
        return background;
    }

    public void setBackground(BgInfo background) {
        this.background = background;
    }

    public int getAudioQuality() {
        return audioQuality;
    }

    public void setAudioQuality(int audioQuality) {
        this.audioQuality = audioQuality;
    }

    public boolean isCloseScreen() {
        return closeScreen;
    }

    public void setCloseScreen(boolean closeScreen) {
        this.closeScreen = closeScreen;
    }

    public boolean isHasAnimationEffect() {
        return hasAnimationEffect;
    }

    public void setHasAnimationEffect(boolean hasAnimationEffect) {
        this.hasAnimationEffect = hasAnimationEffect;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public boolean isRoomRedPacketClose() {
        return roomRedPacketClose;
    }

    public void setRoomRedPacketClose(boolean roomRedPacketClose) {
        this.roomRedPacketClose = roomRedPacketClose;
    }

    public String getWelcomeRobotName() {
        return welcomeRobotName;
    }

    public void setWelcomeRobotName(String welcomeRobotName) {
        this.welcomeRobotName = welcomeRobotName;
    }

    public String getWelcomeRemark() {
        return welcomeRemark;
    }

    public void setWelcomeRemark(String welcomeRemark) {
        this.welcomeRemark = welcomeRemark;
    }

    public String getWelcomeContent() {
        return welcomeContent;
    }

    public void setWelcomeContent(String welcomeContent) {
        this.welcomeContent = welcomeContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isShowGiftValue() {
        return showGiftValue;
    }

    public void setShowGiftValue(boolean showGiftValue) {
        this.showGiftValue = showGiftValue;
    }

    public boolean isLeaveMode() {
        return leaveMode;
    }

    public void setLeaveMode(boolean leaveMode) {
        this.leaveMode = leaveMode;
    }

    /** 1 for a licensed room. */
    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public RoomPkInfo getRoomPkInfo() {
        return roomPkInfo;
    }
}
