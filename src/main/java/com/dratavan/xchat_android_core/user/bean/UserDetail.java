/*
 * Holds a user's profile page as user/detail returns it for UserModel.getUserDetail: identity,
 * fans count, room presence, decorations, level, private photos, medals, gift wall, moments
 * summary and chosen labels. This class and its nested label and moment types offer only getters,
 * so callers read these values and do not change them.
 */
package com.dratavan.xchat_android_core.user.bean;

import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;

import java.util.List;

/**
 * A user's profile page: the user, whether they are in a room the viewer may follow them into,
 * their medals, gift wall, labels and latest moments.
 */
public class UserDetail {
    private long uid;
    private long erbanNo;
    private String nick;
    private String avatar;
    private int gender;
    private String userDesc;
    private int fansNum;
    /**
     * An int flag kept as sent, read together with userInRoom.
     */
    private int isFollowInRoom;
    private UserInRoomInfo userInRoom;
    private HeadWearInfo userHeadwear;
    private UserLevelVo userLevelVo;
    /**
     * The album photos; each UserPhoto's pid is the value requestDeletePhoto takes.
     */
    private List<UserPhoto> privatePhoto;
    /**
     * Carries its own medalCount, kept apart from the medal list.
     */
    private UserDetailMedalVo userDetailMedalVo;
    /**
     * The gift wall; each GiftWallInfo has its received count and lit flag.
     */
    private GiftWallListInfo giftWallVo;
    private UserDetailMomentVoBean userDetailMomentVo;
    /**
     * Labels arrive as two lists by kind, personality and hobby, with the same shape.
     */
    private List<PersonLabelListBean> personLabelList;
    private List<HobbyLabelListBean> hobbyLabelList;

    public long getUid() {
        return uid;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getIsFollowInRoom() {
        return isFollowInRoom;
    }

    public UserInRoomInfo getUserInRoom() {
        return userInRoom;
    }

    public HeadWearInfo getUserHeadwear() {
        return userHeadwear;
    }

    public UserLevelVo getUserLevelVo() {
        return userLevelVo;
    }

    public List<UserPhoto> getPrivatePhoto() {
        return privatePhoto;
    }

    public UserDetailMedalVo getUserDetailMedalVo() {
        return userDetailMedalVo;
    }

    public GiftWallListInfo getGiftWallVo() {
        return giftWallVo;
    }

    public UserDetailMomentVoBean getUserDetailMomentVo() {
        return userDetailMomentVo;
    }

    public List<PersonLabelListBean> getPersonLabelList() {
        return personLabelList;
    }

    public List<HobbyLabelListBean> getHobbyLabelList() {
        return hobbyLabelList;
    }

    /** A personality label the user chose. */
    public static class PersonLabelListBean {
        /**
         * id has no getter, so only name can be read.
         */
        private long id;
        private String name;

        public String getName() {
            return name;
        }
    }

    /** A hobby label the user chose. */
    public static class HobbyLabelListBean {
        private long id;
        private String name;

        public String getName() {
            return name;
        }
    }

    /** The user's moments: how many, and the pictures of the latest. */
    public static class UserDetailMomentVoBean {
        /**
         * momentsCount is the total, while momentUrls holds pictures of the latest moments only,
         * so the two need not match.
         */
        private int momentsCount;
        private List<String> momentUrls;

        public int getMomentsCount() {
            return momentsCount;
        }

        public List<String> getMomentUrls() {
            return momentUrls;
        }
    }
}
