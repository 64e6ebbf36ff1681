/*
 * Holds one user's profile, counters, account-binding flags, decorations and room state as a
 * Realm-persisted object keyed by uid that is also Serializable. Each public getter and setter
 * goes through a matching realmGet$ or realmSet$ method, and those read or assign the field
 * directly. Most getters pass values through unchanged; getNick, getBirth, getEmotion,
 * getFollowInRoom and getAge convert what is stored. Identity is the uid alone: equals and
 * hashCode look at nothing else. The two toMap methods copy a few flags into a caller-supplied or
 * new map under the static keys declared at the top.
 */
package com.dratavan.xchat_android_core.user.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.noble.NobleInfo;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.au;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户信息.
 */
public class UserInfo extends RealmObject implements au, Serializable {

    /**
     * Map keys written by the toMap methods. Each key names the value stored under it: official
     * flag, new-user flag, raw user type, tag list, pretty-number flag and gender.
     */
    public static String IS_OFFICIAL = "official";
    public static String IS_NEW_USER = "newUser";
    public static String IS_DEF_USER = "defUser";
    public static String USER_TAG_LIST = "userTagList";
    public static String HAS_PRETTY = "hasPrettyErbanNo";
    public static String GENDER = "gender";

    /*排行*/
    private int ranking;
    /*用户ID*/
    @PrimaryKey
    private long uid;
    /**
     * Stored apart from uid, which is the primary key; equals and hashCode never look at this
     * value, so two objects with different values here but the same uid still compare equal.
     */
    private long erbanNo;
    /*手机号*/
    private String phone;
    /*生日*/
    private String birth;
    /*昵称*/
    private String nick;
    /*用户类型 2-官方用户*/
    private int defUser;
    /*性别*/
    private int gender;
    /*头像*/
    private String avatar;
    /*个人说明*/
    private String userDesc;
    /*关注个数*/
    private long followNum;
    /*粉丝数*/
    private long fansNum;
    /*安全模式*/
    private int securityMode;
    /*是否有靓号*/
    private boolean hasPrettyErbanNo;
    /*是否有红包*/
    private boolean hasRegPacket;
    /*座驾*/
    @SerializedName("carport")
    private CarInfo mCarInfo;
    /* 用户等级 */
    private UserLevelVo userLevelVo;
    /*来访图标*/
    private UserGuestCardInfo userGuestCard;
    /*头饰*/
    private HeadWearInfo userHeadwear;
    /*用户铭牌*/
    private UserNamePlateInfo userNamePlate;

    /**
     * The binding flags keep the is prefix in their field names, but their public accessors drop
     * it (isBindPhone and setBindPhone). Any code that matches on field names, such as Gson's
     * default mapping, sees the prefixed names.
     */
    private boolean isBindPhone;
    private boolean isBindPasswd;
    private boolean isBindPaymentPwd;
    private boolean isBindAlipay;
    private boolean isCertified;
    /**
     * Stored as an int rather than a boolean. getFollowInRoom treats only the value 1 as true; 0,
     * 2 or -1 all read as false.
     */
    private int isFollowInRoom;
    private boolean isBindSecurityPwd;
    //是否公开生日
    private int isPubBirth;
    /**
     * Exposed as isCashWhite and setCashWhite. Like the other flags it is plain data here; nothing
     * in this class acts on it.
     */
    private boolean isCashWhite;//是否有提现白名单
    /**
     * An integer code with no constants defined in this class. It is copied and stored unchanged.
     */
    private int bindType;

    //官方用户
    public static final int USER_TYPE_OFFICIAL = 2;
    /* 是否为新用户 */
    private boolean newUser;
    //点赞数
    private int likedCount;
    /*情感状态 0- 保密  1- 热恋中 2- 有基友 3- 有闺蜜 4- 单身汪 5- 暗恋*/
    private int emotion;

    /**
     * Has no public getter or setter of its own. It is read and written only through
     * realmGet$userRankList and realmSet$userRankList, and copied by the copy constructor.
     */
    private RealmList<UserRankInfo> userRankList;
    private RealmList<UserPhoto> privatePhoto;
    private int online;
    private long roomUid;
    /**
     * Kept separately from birth and never derived from it here. getAge and getBirth read only
     * birth, so changing this string does not change the computed age.
     */
    private String birthStr;
    private String signture;
    private String userVoice;
    private int voiceDura;
    private long fortune;
    private String region;
    private long userInRoomUid;
    /**
     * Defaults to -1 rather than Java's 0 for ints. A freshly built object therefore reports -1
     * until a real value is set.
     */
    private int remainDay = -1;
    /**
     * Reachable through two equivalent accessor pairs, getNobleUsers/setNobleUsers and
     * getNobleInfo/setNobleInfo. Both pairs read and write this same field.
     */
    private NobleInfo nobleUsers;
    private String familyId;
    /**
     * Exported by the two-argument toMap under USER_TAG_LIST as the list reference itself. Later
     * changes to the list are visible through the map.
     */
    private RealmList<String> userTagList;

    private UserInRoomInfo userInRoom;
    private int isLike;
    private int focusStatus;
    private boolean canModifyGender;
    private boolean unfreezeTransfer;

    /**
     * Sets remainDay to -1 through its setter, repeating the field initializer. All other fields
     * keep Java defaults: 0, false or null.
     */
    public UserInfo() {
        this.realmSet$remainDay(-1);
    }

    /**
     * Builds a field-by-field copy by reading the source's raw realmGet$ values, not its public
     * getters. A null nick stays null rather than becoming "", and birth is copied as a string
     * without parsing. Because realmSet$ assigns references, the car, level, headwear, noble,
     * tag-list and photo objects are shared with the source, not duplicated. A null source throws
     * a NullPointerException on the first read. remainDay is first set to -1 and then overwritten
     * with the source's value.
     */
    public UserInfo(UserInfo userInfo) {
        this.realmSet$remainDay(-1);
        this.realmSet$uid(userInfo.realmGet$uid());
        this.realmSet$erbanNo(userInfo.realmGet$erbanNo());
        this.realmSet$phone(userInfo.realmGet$phone());
        this.realmSet$birth(userInfo.realmGet$birth());
        this.realmSet$nick(userInfo.realmGet$nick());
        this.realmSet$defUser(userInfo.realmGet$defUser());
        this.realmSet$gender(userInfo.realmGet$gender());
        this.realmSet$avatar(userInfo.realmGet$avatar());
        this.realmSet$userDesc(userInfo.realmGet$userDesc());
        this.realmSet$followNum(userInfo.realmGet$followNum());
        this.realmSet$fansNum(userInfo.realmGet$fansNum());
        this.realmSet$securityMode(userInfo.realmGet$securityMode());
        this.realmSet$hasPrettyErbanNo(userInfo.realmGet$hasPrettyErbanNo());
        this.realmSet$hasRegPacket(userInfo.realmGet$hasRegPacket());
        this.realmSet$mCarInfo(userInfo.realmGet$mCarInfo());
        this.realmSet$userLevelVo(userInfo.realmGet$userLevelVo());
        this.realmSet$userGuestCard(userInfo.realmGet$userGuestCard());
        this.realmSet$userHeadwear(userInfo.realmGet$userHeadwear());
        this.realmSet$userNamePlate(userInfo.realmGet$userNamePlate());
        this.realmSet$isBindPhone(userInfo.realmGet$isBindPhone());
        this.realmSet$isBindPasswd(userInfo.realmGet$isBindPasswd());
        this.realmSet$isBindPaymentPwd(userInfo.realmGet$isBindPaymentPwd());
        this.realmSet$isBindAlipay(userInfo.realmGet$isBindAlipay());
        this.realmSet$isCertified(userInfo.realmGet$isCertified());
        this.realmSet$isBindSecurityPwd(userInfo.realmGet$isBindSecurityPwd());
        this.realmSet$isPubBirth(userInfo.realmGet$isPubBirth());
        this.realmSet$isCashWhite(userInfo.realmGet$isCashWhite());
        this.realmSet$bindType(userInfo.realmGet$bindType());
        this.realmSet$newUser(userInfo.realmGet$newUser());
        this.realmSet$likedCount(userInfo.realmGet$likedCount());
        this.realmSet$emotion(userInfo.realmGet$emotion());
        this.realmSet$userRankList(userInfo.realmGet$userRankList());
        this.realmSet$privatePhoto(userInfo.realmGet$privatePhoto());
        this.realmSet$online(userInfo.realmGet$online());
        this.realmSet$roomUid(userInfo.realmGet$roomUid());
        this.realmSet$birthStr(userInfo.realmGet$birthStr());
        this.realmSet$signture(userInfo.realmGet$signture());
        this.realmSet$userVoice(userInfo.realmGet$userVoice());
        this.realmSet$voiceDura(userInfo.realmGet$voiceDura());
        this.realmSet$fortune(userInfo.realmGet$fortune());
        this.realmSet$region(userInfo.realmGet$region());
        this.realmSet$userInRoomUid(userInfo.realmGet$userInRoomUid());
        this.realmSet$remainDay(userInfo.realmGet$remainDay());
        this.realmSet$nobleUsers(userInfo.realmGet$nobleUsers());
        this.realmSet$familyId(userInfo.realmGet$familyId());
        this.realmSet$userTagList(userInfo.realmGet$userTagList());
        this.realmSet$userInRoom(userInfo.realmGet$userInRoom());
        this.realmSet$isLike(userInfo.realmGet$isLike());
        this.realmSet$focusStatus(userInfo.realmGet$focusStatus());
        this.realmSet$canModifyGender(userInfo.realmGet$canModifyGender());
        this.realmSet$isFollowInRoom(userInfo.realmGet$isFollowInRoom());
        this.realmSet$unfreezeTransfer(userInfo.realmGet$unfreezeTransfer());
        this.realmSet$ranking(userInfo.realmGet$ranking());
    }

    public int getRanking() {
        return realmGet$ranking();
    }

    public void setRanking(int ranking) {
        this.realmSet$ranking(ranking);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        this.realmSet$uid(uid);
    }

    public long getErbanNo() {
        return realmGet$erbanNo();
    }

    public void setErbanNo(long erbanNo) {
        this.realmSet$erbanNo(erbanNo);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        this.realmSet$phone(phone);
    }

    /**
     * birth is stored as a String. The stored string is converted with LongUtils.toLong on every
     * call, so the result depends entirely on what that utility returns for the stored text.
     */
    public long getBirth() {
        return LongUtils.toLong(realmGet$birth());
    }

    /**
     * Stores the number in decimal text form; for example 946684800000 becomes "946684800000".
     * This lets getBirth and getAge parse it back with LongUtils.toLong.
     */
    public void setBirth(long birth_) {
        this.realmSet$birth(birth_ + "");
    }

    /**
     * Never returns null. A stored null or empty nick comes back as "". The raw value is still
     * available through realmGet$nick for callers that need to tell the two cases apart.
     */
    public String getNick() {
        return TextUtils.isEmpty(realmGet$nick()) ? "" : realmGet$nick();
    }

    public void setNick(String nick) {
        this.realmSet$nick(nick);
    }

    /**
     * The value 2 equals USER_TYPE_OFFICIAL, and the two-argument toMap compares against it to set
     * IS_OFFICIAL. Other values are passed through unchanged.
     */
    public int getDefUser() {
        return realmGet$defUser();
    }

    public void setDefUser(int defUser) {
        this.realmSet$defUser(defUser);
    }

    public int getGender() {
        return realmGet$gender();
    }

    public void setGender(int gender) {
        this.realmSet$gender(gender);
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        this.realmSet$avatar(avatar);
    }

    public String getUserDesc() {
        return realmGet$userDesc();
    }

    public void setUserDesc(String userDesc) {
        this.realmSet$userDesc(userDesc);
    }

    public long getFollowNum() {
        return realmGet$followNum();
    }

    public void setFollowNum(long followNum) {
        this.realmSet$followNum(followNum);
    }

    public long getFansNum() {
        return realmGet$fansNum();
    }

    public void setFansNum(long fansNum) {
        this.realmSet$fansNum(fansNum);
    }

    public int getSecurityMode() {
        return realmGet$securityMode();
    }

    public void setSecurityMode(int securityMode) {
        this.realmSet$securityMode(securityMode);
    }

    public boolean isHasPrettyErbanNo() {
        return realmGet$hasPrettyErbanNo();
    }

    public void setHasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.realmSet$hasPrettyErbanNo(hasPrettyErbanNo);
    }

    public boolean isHasRegPacket() {
        return realmGet$hasRegPacket();
    }

    public void setHasRegPacket(boolean hasRegPacket) {
        this.realmSet$hasRegPacket(hasRegPacket);
    }

    public CarInfo getCarInfo() {
        return realmGet$mCarInfo();
    }

    public void setCarInfo(CarInfo CarportInfo) {
        this.realmSet$mCarInfo(CarportInfo);
    }

    public UserLevelVo getUserLevelVo() {
        return realmGet$userLevelVo();
    }

    public void setUserLevelVo(UserLevelVo userLevelVo) {
        this.realmSet$userLevelVo(userLevelVo);
    }

    public UserGuestCardInfo getUserGuestCard() {
        return realmGet$userGuestCard();
    }

    public void setUserGuestCard(UserGuestCardInfo userGuestCard) {
        this.realmSet$userGuestCard(userGuestCard);
    }

    public HeadWearInfo getUserHeadwear() {
        return realmGet$userHeadwear();
    }

    public void setUserHeadwear(HeadWearInfo userHeadwear) {
        this.realmSet$userHeadwear(userHeadwear);
    }

    public UserNamePlateInfo getUserNamePlate() {
        return realmGet$userNamePlate();
    }

    public void setUserNamePlate(UserNamePlateInfo userNamePlate) {
        this.realmSet$userNamePlate(userNamePlate);
    }

    public boolean isBindPhone() {
        return realmGet$isBindPhone();
    }

    public void setBindPhone(boolean bindPhone) {
        this.realmSet$isBindPhone(bindPhone);
    }

    public boolean isBindPasswd() {
        return realmGet$isBindPasswd();
    }

    public void setBindPasswd(boolean bindPasswd) {
        this.realmSet$isBindPasswd(bindPasswd);
    }

    public boolean isBindPaymentPwd() {
        return realmGet$isBindPaymentPwd();
    }

    public void setBindPaymentPwd(boolean bindPaymentPwd) {
        this.realmSet$isBindPaymentPwd(bindPaymentPwd);
    }

    public boolean isBindAlipay() {
        return realmGet$isBindAlipay();
    }

    public void setBindAlipay(boolean bindAlipay) {
        this.realmSet$isBindAlipay(bindAlipay);
    }

    public boolean isCertified() {
        return realmGet$isCertified();
    }

    /**
     * Wraps the assignment in a try block and catches any Exception without rethrowing or logging.
     * Callers get no sign if the write fails. This is the only setter in the class with this
     * wrapping.
     */
    public void setCertified(boolean certified) {
        try {
            this.realmSet$isCertified(certified);
        } catch (Exception e) {

        }
    }

    public int getIsFollowInRoom() {
        return realmGet$isFollowInRoom();
    }

    /**
     * Writes the same field as setFollowInRoom; the two methods are interchangeable.
     * getIsFollowInRoom returns the raw int, while getFollowInRoom turns it into a boolean.
     */
    public void setIsFollowInRoom(int isFollowInRoom) {
        this.realmSet$isFollowInRoom(isFollowInRoom);
    }

    public boolean isBindSecurityPwd() {
        return realmGet$isBindSecurityPwd();
    }

    public void setBindSecurityPwd(boolean bindSecurityPwd) {
        this.realmSet$isBindSecurityPwd(bindSecurityPwd);
    }

    public int getIsPubBirth() {
        return realmGet$isPubBirth();
    }

    public void setIsPubBirth(int isPubBirth) {
        this.realmSet$isPubBirth(isPubBirth);
    }

    public boolean isCashWhite() {
        return realmGet$isCashWhite();
    }

    public void setCashWhite(boolean cashWhite) {
        this.realmSet$isCashWhite(cashWhite);
    }

    public int getBindType() {
        return realmGet$bindType();
    }

    public void setBindType(int bindType) {
        this.realmSet$bindType(bindType);
    }

    public boolean isNewUser() {
        return realmGet$newUser();
    }

    public void setNewUser(boolean newUser) {
        this.realmSet$newUser(newUser);
    }

    public int getLikedCount() {
        return realmGet$likedCount();
    }

    public void setLikedCount(int likedCount) {
        this.realmSet$likedCount(likedCount);
    }

    /**
     * Same effect as setIsFollowInRoom. Despite the boolean-style name it takes the raw int code,
     * so passing 1 is what makes getFollowInRoom return true.
     */
    public void setFollowInRoom(int isFollowInRoom) {
        this.realmSet$isFollowInRoom(isFollowInRoom);
    }

    /**
     * Returns true only when the stored code is exactly 1. For example, 1 gives true, and 0 or 2
     * gives false.
     */
    public boolean getFollowInRoom() {
        return this.realmGet$isFollowInRoom() == 1;
    }

    /**
     * Turns the emotion code into the label listed in the field's comment, calling
     * realmGet$emotion again for each test. Codes 0 and any value outside 0 to 5 both give the
     * first label; for example, 7 returns the same text as 0. setEmotion still stores any int
     * unchanged.
     */
    public String getEmotion() {
        if (realmGet$emotion() == 0) {
            return "保密";
        } else if (realmGet$emotion() == 1) {
            return "热恋中";
        } else if (realmGet$emotion() == 2) {
            return "有基友";
        } else if (realmGet$emotion() == 3) {
            return "有闺蜜";
        } else if (realmGet$emotion() == 4) {
            return "单身汪";
        } else if (realmGet$emotion() == 5) {
            return "暗恋";
        } else {
            return "保密";
        }
    }

    public void setEmotion(int emotion) {
        this.realmSet$emotion(emotion);
    }

    public RealmList<UserPhoto> getPrivatePhoto() {
        return realmGet$privatePhoto();
    }

    public void setPrivatePhoto(RealmList<UserPhoto> privatePhoto) {
        this.realmSet$privatePhoto(privatePhoto);
    }

    public int getOnline() {
        return realmGet$online();
    }

    public void setOnline(int online) {
        this.realmSet$online(online);
    }

    public long getRoomUid() {
        return realmGet$roomUid();
    }

    public void setRoomUid(long roomUid) {
        this.realmSet$roomUid(roomUid);
    }

    public String getBirthStr() {
        return realmGet$birthStr();
    }

    public void setBirthStr(String birthStr) {
        this.realmSet$birthStr(birthStr);
    }

    /**
     * The field keeps the spelling signture, and these accessors use the same spelling. Any
     * serialized key based on the field name follows it too.
     */
    public String getSignture() {
        return realmGet$signture();
    }

    public void setSignture(String signture) {
        this.realmSet$signture(signture);
    }

    public String getUserVoice() {
        return realmGet$userVoice();
    }

    public void setUserVoice(String userVoice) {
        this.realmSet$userVoice(userVoice);
    }

    public int getVoiceDura() {
        return realmGet$voiceDura();
    }

    public void setVoiceDura(int voiceDura) {
        this.realmSet$voiceDura(voiceDura);
    }

    public long getFortune() {
        return realmGet$fortune();
    }

    public void setFortune(long fortune) {
        this.realmSet$fortune(fortune);
    }

    public String getRegion() {
        return realmGet$region();
    }

    public void setRegion(String region) {
        this.realmSet$region(region);
    }

    public long getUserInRoomUid() {
        return realmGet$userInRoomUid();
    }

    public void setUserInRoomUid(long userInRoomUid) {
        this.realmSet$userInRoomUid(userInRoomUid);
    }

    /**
     * Returns -1 unless a value has been set, because both the field initializer and the
     * constructors default it to -1.
     */
    public int getRemainDay() {
        return realmGet$remainDay();
    }

    public void setRemainDay(int remainDay) {
        this.realmSet$remainDay(remainDay);
    }

    public NobleInfo getNobleUsers() {
        return realmGet$nobleUsers();
    }

    public void setNobleUsers(NobleInfo nobleUsers) {
        this.realmSet$nobleUsers(nobleUsers);
    }

    /**
     * An alias for getNobleUsers that reads the same nobleUsers field. setNobleInfo likewise
     * writes that field.
     */
    public NobleInfo getNobleInfo() {
        return realmGet$nobleUsers();
    }

    public void setNobleInfo(NobleInfo nobleInfo) {
        this.realmSet$nobleUsers(nobleInfo);
    }

    public RealmList<String> getUserTagList() {
        return realmGet$userTagList();
    }

    public void setUserTagList(RealmList<String> userTagList) {
        this.realmSet$userTagList(userTagList);
    }

    public UserInRoomInfo getUserInRoom() {
        return realmGet$userInRoom();
    }

    public void setUserInRoom(UserInRoomInfo userInRoom) {
        this.realmSet$userInRoom(userInRoom);
    }

    public int getIsLike() {
        return realmGet$isLike();
    }

    public void setIsLike(int isLike) {
        this.realmSet$isLike(isLike);
    }

    public int getFocusStatus() {
        return realmGet$focusStatus();
    }

    public void setFocusStatus(int focusStatus) {
        this.realmSet$focusStatus(focusStatus);
    }

    public String getFamilyId() {
        return realmGet$familyId();
    }

    public void setFamilyId(String familyId) {
        this.realmSet$familyId(familyId);
    }

    public boolean isCanModifyGender() {
        return realmGet$canModifyGender();
    }

    public void setCanModifyGender(boolean canModifyGender) {
        this.realmSet$canModifyGender(canModifyGender);
    }

    public boolean isUnfreezeTransfer() {
        return realmGet$unfreezeTransfer();
    }

    public void setUnfreezeTransfer(boolean unfreezeTransfer) {
        this.realmSet$unfreezeTransfer(unfreezeTransfer);
    }

    /**
     * Subtracts the parsed birth time in milliseconds from CurrentTimeUtils.getCurrentTime, then
     * divides by milliseconds per 365-day year with integer truncation. For example, a difference
     * of 31,536,000,000 ms becomes 31,536,000 seconds, then 525,600 minutes, then 8,760 hours,
     * then 365 days, giving an age of 1. Leap days are not counted. A birth time in the future
     * makes the difference negative, and the method returns 0 instead.
     */
    public int getAge() {
        long millis = CurrentTimeUtils.getCurrentTime() - LongUtils.toLong(realmGet$birth());
        millis = millis / 1000 / 60 / 60 / 24 / 365;
        if (millis < 0) {
            return 0;
        } else {
            return (int) millis;
        }
    }

    /**
     * Reads from this object and records only the new-user flag. A null map is replaced by a new
     * HashMap. A non-null map is changed in place and returned, so any existing IS_NEW_USER entry
     * is overwritten.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (null == map){
            map = new HashMap<>();
        }
        map.put(IS_NEW_USER, this.isNewUser());
        return map;
    }

    /**
     * Reads every value from the userInfo argument, not from this object. A null userInfo throws a
     * NullPointerException. IS_OFFICIAL is true only when defUser equals 2; for example, defUser 2
     * puts true under IS_OFFICIAL and 2 under IS_DEF_USER. A null map gets a new HashMap, and an
     * existing map is changed in place.
     */
    public Map<String, Object> toMap(Map<String, Object> map, UserInfo userInfo) {
        if (null == map){
            map = new HashMap<>();
        }
        map.put(IS_OFFICIAL, userInfo.getDefUser() == USER_TYPE_OFFICIAL);
        map.put(IS_NEW_USER, userInfo.isNewUser());
        map.put(IS_DEF_USER, userInfo.getDefUser());
        map.put(USER_TAG_LIST, userInfo.getUserTagList());
        map.put(HAS_PRETTY, userInfo.isHasPrettyErbanNo());
        map.put(GENDER,userInfo.getGender());
        return map;
    }

    /**
     * Compares only the uid, so objects that differ in every other field are equal when their uids
     * match. Anything that is not a UserInfo, including null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof UserInfo) {
            return ((UserInfo) obj).realmGet$uid() == realmGet$uid();
        }
        return false;
    }

    /**
     * Adds 527 (17 times 31) to the uid and casts the result to int, so equal uids always give
     * equal hashes, which keeps it consistent with equals. For example, uid 1000 hashes to 1527.
     * Large uids wrap when cast, which can make different uids collide but never breaks that
     * consistency.
     */
    @Override
    public int hashCode() {
        return (int) (17 * 31 + realmGet$uid());
    }

    /**
     * The realmGet$ methods below implement declarations inherited by this class. Each one returns
     * its field as stored, with no defaults or conversions. The public getters add any defaults or
     * conversions on top of these.
     */
    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public int realmGet$bindType() {
        return bindType;
    }

    @Override
    public String realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$birthStr() {
        return birthStr;
    }

    @Override
    public boolean realmGet$canModifyGender() {
        return canModifyGender;
    }

    @Override
    public int realmGet$defUser() {
        return defUser;
    }

    @Override
    public int realmGet$emotion() {
        return emotion;
    }

    @Override
    public long realmGet$erbanNo() {
        return erbanNo;
    }

    @Override
    public String realmGet$familyId() {
        return familyId;
    }

    @Override
    public long realmGet$fansNum() {
        return fansNum;
    }

    @Override
    public int realmGet$focusStatus() {
        return focusStatus;
    }

    @Override
    public long realmGet$followNum() {
        return followNum;
    }

    @Override
    public long realmGet$fortune() {
        return fortune;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public boolean realmGet$hasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    @Override
    public boolean realmGet$hasRegPacket() {
        return hasRegPacket;
    }

    @Override
    public boolean realmGet$isBindAlipay() {
        return isBindAlipay;
    }

    @Override
    public boolean realmGet$isBindPasswd() {
        return isBindPasswd;
    }

    @Override
    public boolean realmGet$isBindPaymentPwd() {
        return isBindPaymentPwd;
    }

    @Override
    public boolean realmGet$isBindPhone() {
        return isBindPhone;
    }

    @Override
    public boolean realmGet$isBindSecurityPwd() {
        return isBindSecurityPwd;
    }

    @Override
    public boolean realmGet$isCashWhite() {
        return isCashWhite;
    }

    @Override
    public boolean realmGet$isCertified() {
        return isCertified;
    }

    @Override
    public int realmGet$isFollowInRoom() {
        return isFollowInRoom;
    }

    @Override
    public int realmGet$isLike() {
        return isLike;
    }

    @Override
    public int realmGet$isPubBirth() {
        return isPubBirth;
    }

    @Override
    public int realmGet$likedCount() {
        return likedCount;
    }

    @Override
    public CarInfo realmGet$mCarInfo() {
        return mCarInfo;
    }

    @Override
    public boolean realmGet$newUser() {
        return newUser;
    }

    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public NobleInfo realmGet$nobleUsers() {
        return nobleUsers;
    }

    @Override
    public int realmGet$online() {
        return online;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    /**
     * Returns the raw RealmList type. getPrivatePhoto declares it as RealmList<UserPhoto>, so the
     * element type is enforced only by what the setters are given.
     */
    @Override
    public RealmList realmGet$privatePhoto() {
        return privatePhoto;
    }

    @Override
    public int realmGet$ranking() {
        return ranking;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public int realmGet$remainDay() {
        return remainDay;
    }

    @Override
    public long realmGet$roomUid() {
        return roomUid;
    }

    @Override
    public int realmGet$securityMode() {
        return securityMode;
    }

    @Override
    public String realmGet$signture() {
        return signture;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public boolean realmGet$unfreezeTransfer() {
        return unfreezeTransfer;
    }

    @Override
    public String realmGet$userDesc() {
        return userDesc;
    }

    @Override
    public UserGuestCardInfo realmGet$userGuestCard() {
        return userGuestCard;
    }

    @Override
    public HeadWearInfo realmGet$userHeadwear() {
        return userHeadwear;
    }

    @Override
    public UserInRoomInfo realmGet$userInRoom() {
        return userInRoom;
    }

    @Override
    public long realmGet$userInRoomUid() {
        return userInRoomUid;
    }

    @Override
    public UserLevelVo realmGet$userLevelVo() {
        return userLevelVo;
    }

    @Override
    public UserNamePlateInfo realmGet$userNamePlate() {
        return userNamePlate;
    }

    /**
     * The only path to userRankList outside the copy constructor, since the class declares no
     * public accessor for that field.
     */
    @Override
    public RealmList realmGet$userRankList() {
        return userRankList;
    }

    @Override
    public RealmList realmGet$userTagList() {
        return userTagList;
    }

    @Override
    public String realmGet$userVoice() {
        return userVoice;
    }

    @Override
    public int realmGet$voiceDura() {
        return voiceDura;
    }

    /**
     * The realmSet$ methods below are plain assignments with no checks. Every public setter routes
     * through them, and setCertified adds its own exception wrapper around one.
     */
    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$bindType(int bindType) {
        this.bindType = bindType;
    }

    @Override
    public void realmSet$birth(String birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$birthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    @Override
    public void realmSet$canModifyGender(boolean canModifyGender) {
        this.canModifyGender = canModifyGender;
    }

    @Override
    public void realmSet$defUser(int defUser) {
        this.defUser = defUser;
    }

    @Override
    public void realmSet$emotion(int emotion) {
        this.emotion = emotion;
    }

    @Override
    public void realmSet$erbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    @Override
    public void realmSet$familyId(String familyId) {
        this.familyId = familyId;
    }

    @Override
    public void realmSet$fansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    @Override
    public void realmSet$focusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    @Override
    public void realmSet$followNum(long followNum) {
        this.followNum = followNum;
    }

    @Override
    public void realmSet$fortune(long fortune) {
        this.fortune = fortune;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$hasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    @Override
    public void realmSet$hasRegPacket(boolean hasRegPacket) {
        this.hasRegPacket = hasRegPacket;
    }

    @Override
    public void realmSet$isBindAlipay(boolean isBindAlipay) {
        this.isBindAlipay = isBindAlipay;
    }

    @Override
    public void realmSet$isBindPasswd(boolean isBindPasswd) {
        this.isBindPasswd = isBindPasswd;
    }

    @Override
    public void realmSet$isBindPaymentPwd(boolean isBindPaymentPwd) {
        this.isBindPaymentPwd = isBindPaymentPwd;
    }

    @Override
    public void realmSet$isBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    @Override
    public void realmSet$isBindSecurityPwd(boolean isBindSecurityPwd) {
        this.isBindSecurityPwd = isBindSecurityPwd;
    }

    @Override
    public void realmSet$isCashWhite(boolean isCashWhite) {
        this.isCashWhite = isCashWhite;
    }

    @Override
    public void realmSet$isCertified(boolean isCertified) {
        this.isCertified = isCertified;
    }

    @Override
    public void realmSet$isFollowInRoom(int isFollowInRoom) {
        this.isFollowInRoom = isFollowInRoom;
    }

    @Override
    public void realmSet$isLike(int isLike) {
        this.isLike = isLike;
    }

    @Override
    public void realmSet$isPubBirth(int isPubBirth) {
        this.isPubBirth = isPubBirth;
    }

    @Override
    public void realmSet$likedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    @Override
    public void realmSet$mCarInfo(CarInfo mCarInfo) {
        this.mCarInfo = mCarInfo;
    }

    @Override
    public void realmSet$newUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$nobleUsers(NobleInfo nobleUsers) {
        this.nobleUsers = nobleUsers;
    }

    @Override
    public void realmSet$online(int online) {
        this.online = online;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    /**
     * Accepts a raw RealmList and stores the reference, not a copy. Later changes made through the
     * caller's list show up in this object.
     */
    @Override
    public void realmSet$privatePhoto(RealmList privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    @Override
    public void realmSet$ranking(int ranking) {
        this.ranking = ranking;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    /**
     * Overwrites the -1 default. Both constructors call this, the copy constructor twice: first
     * with -1, then with the source's value.
     */
    @Override
    public void realmSet$remainDay(int remainDay) {
        this.remainDay = remainDay;
    }

    @Override
    public void realmSet$roomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    @Override
    public void realmSet$securityMode(int securityMode) {
        this.securityMode = securityMode;
    }

    @Override
    public void realmSet$signture(String signture) {
        this.signture = signture;
    }

    /**
     * The uid is the only input to equals and hashCode. Changing it while the object sits in a
     * hash-based set or serves as a map key leaves it filed under its old hash, where lookups will
     * miss it.
     */
    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$unfreezeTransfer(boolean unfreezeTransfer) {
        this.unfreezeTransfer = unfreezeTransfer;
    }

    @Override
    public void realmSet$userDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    @Override
    public void realmSet$userGuestCard(UserGuestCardInfo userGuestCard) {
        this.userGuestCard = userGuestCard;
    }

    @Override
    public void realmSet$userHeadwear(HeadWearInfo userHeadwear) {
        this.userHeadwear = userHeadwear;
    }

    @Override
    public void realmSet$userInRoom(UserInRoomInfo userInRoom) {
        this.userInRoom = userInRoom;
    }

    @Override
    public void realmSet$userInRoomUid(long userInRoomUid) {
        this.userInRoomUid = userInRoomUid;
    }

    @Override
    public void realmSet$userLevelVo(UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    @Override
    public void realmSet$userNamePlate(UserNamePlateInfo userNamePlate) {
        this.userNamePlate = userNamePlate;
    }

    @Override
    public void realmSet$userRankList(RealmList userRankList) {
        this.userRankList = userRankList;
    }

    /**
     * Stores the list reference as given. The two-argument toMap later exposes this same reference
     * under USER_TAG_LIST.
     */
    @Override
    public void realmSet$userTagList(RealmList userTagList) {
        this.userTagList = userTagList;
    }

    @Override
    public void realmSet$userVoice(String userVoice) {
        this.userVoice = userVoice;
    }

    @Override
    public void realmSet$voiceDura(int voiceDura) {
        this.voiceDura = voiceDura;
    }
}
