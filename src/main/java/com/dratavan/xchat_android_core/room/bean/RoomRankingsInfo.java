/*
 * A serializable bean for one entry in a room ranking list. It holds a user's identity and display
 * data, some nested decoration and level objects, and the ranking figures. equals and hashCode
 * compare every field, so two entries are equal only when all thirteen fields match. toString
 * writes out the same fields in the same order. A field added later has to go into equals,
 * hashCode and toString together, or equal objects could hash differently.
 */
package com.dratavan.xchat_android_core.room.bean;

import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserGuestCardInfo;

import java.io.Serializable;

/**
 * 房间排名
 * */
public class RoomRankingsInfo implements Serializable {

    private int uid;
    private int erbanNo;
    private String avatar;
    private int gender;
    private String nick;
    private String userDesc;
    private UserLevelVo userLevelVo;
    private HeadWearInfo userHeadwear;
    private UserGuestCardInfo userGuestCard;
    private String nameplatePic;
    /**
     * amount and gapAmount are longs, so equals compares them with != and hashCode folds their two
     * 32-bit halves.
     */
    private long amount;
    /**
     * Kept as a String rather than a number, so equals compares it by content, and a null ranking
     * equals only another null.
     */
    private String ranking;
    private long gapAmount;

    /**
     * equals calls canEqual on the other object. A subclass that overrides this to accept only its
     * own type then cannot compare equal to a plain RoomRankingsInfo in either direction, which
     * keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RoomRankingsInfo;
    }

    /**
     * Checks identity first, then the type, then each field in declaration order, returning false
     * on the first difference. Primitives are compared directly. Object fields are compared
     * null-safely: two nulls match, one null does not, and otherwise the nested type's own equals
     * decides. UserLevelVo, HeadWearInfo and UserGuestCardInfo therefore count as equal only as
     * far as their equals methods allow.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RoomRankingsInfo)) return false;
        final RoomRankingsInfo other = (RoomRankingsInfo) o;
        // Asks the other object rather than this one, so a subclass with a narrower canEqual can
        // reject the comparison even when this side would accept it.
        if (!other.canEqual((Object) this)) return false;
        if (this.getUid() != other.getUid()) return false;
        if (this.getErbanNo() != other.getErbanNo()) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
        if (this.getGender() != other.getGender()) return false;
        final Object this$nick = this.getNick();
        final Object other$nick = other.getNick();
        if (this$nick == null ? other$nick != null : !this$nick.equals(other$nick)) return false;
        final Object this$userDesc = this.getUserDesc();
        final Object other$userDesc = other.getUserDesc();
        if (this$userDesc == null ? other$userDesc != null : !this$userDesc.equals(other$userDesc)) return false;
        final Object this$userLevelVo = this.getUserLevelVo();
        final Object other$userLevelVo = other.getUserLevelVo();
        if (this$userLevelVo == null ? other$userLevelVo != null : !this$userLevelVo.equals(other$userLevelVo)) return false;
        final Object this$userHeadwear = this.getUserHeadwear();
        final Object other$userHeadwear = other.getUserHeadwear();
        if (this$userHeadwear == null ? other$userHeadwear != null : !this$userHeadwear.equals(other$userHeadwear)) return false;
        final Object this$userGuestCard = this.getUserGuestCard();
        final Object other$userGuestCard = other.getUserGuestCard();
        if (this$userGuestCard == null ? other$userGuestCard != null : !this$userGuestCard.equals(other$userGuestCard)) return false;
        final Object this$nameplatePic = this.getNameplatePic();
        final Object other$nameplatePic = other.getNameplatePic();
        if (this$nameplatePic == null ? other$nameplatePic != null : !this$nameplatePic.equals(other$nameplatePic)) return false;
        if (this.getAmount() != other.getAmount()) return false;
        final Object this$ranking = this.getRanking();
        final Object other$ranking = other.getRanking();
        if (this$ranking == null ? other$ranking != null : !this$ranking.equals(other$ranking)) return false;
        if (this.getGapAmount() != other.getGapAmount()) return false;
        return true;
    }

    /**
     * Builds the hash as result = result * 59 + fieldHash over the same fields equals uses, in the
     * same order. Objects that are equal therefore always get the same hash. With every field at
     * its default, the hash starts at 1, becomes 59 after uid and 3481 after erbanNo, then 3481 *
     * 59 + 43 = 205422 after the null avatar, and so on.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUid();
        result = result * PRIME + this.getErbanNo();
        final Object $avatar = this.getAvatar();
        // A null object field adds the constant 43 instead of calling hashCode, so null fields
        // never throw and still change the result.
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        result = result * PRIME + this.getGender();
        final Object $nick = this.getNick();
        result = result * PRIME + ($nick == null ? 43 : $nick.hashCode());
        final Object $userDesc = this.getUserDesc();
        result = result * PRIME + ($userDesc == null ? 43 : $userDesc.hashCode());
        final Object $userLevelVo = this.getUserLevelVo();
        result = result * PRIME + ($userLevelVo == null ? 43 : $userLevelVo.hashCode());
        final Object $userHeadwear = this.getUserHeadwear();
        result = result * PRIME + ($userHeadwear == null ? 43 : $userHeadwear.hashCode());
        final Object $userGuestCard = this.getUserGuestCard();
        result = result * PRIME + ($userGuestCard == null ? 43 : $userGuestCard.hashCode());
        final Object $nameplatePic = this.getNameplatePic();
        result = result * PRIME + ($nameplatePic == null ? 43 : $nameplatePic.hashCode());
        final long $amount = this.getAmount();
        // Folds the long into an int by XOR-ing its upper 32 bits into the lower ones before the
        // cast. For example, amount = 4294967296 (1L << 32) gives 1 ^ 4294967296 = 4294967297,
        // which casts to 1, so the high bits still count.
        result = result * PRIME + (int) ($amount >>> 32 ^ $amount);
        final Object $ranking = this.getRanking();
        result = result * PRIME + ($ranking == null ? 43 : $ranking.hashCode());
        final long $gapAmount = this.getGapAmount();
        result = result * PRIME + (int) ($gapAmount >>> 32 ^ $gapAmount);
        return result;
    }

    public void setAmount(final long amount) {
        this.amount = amount;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setErbanNo(final int erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setGapAmount(final long gapAmount) {
        this.gapAmount = gapAmount;
    }

    public void setGender(final int gender) {
        this.gender = gender;
    }

    public void setNameplatePic(final String nameplatePic) {
        this.nameplatePic = nameplatePic;
    }

    public void setNick(final String nick) {
        this.nick = nick;
    }

    public void setRanking(final String ranking) {
        this.ranking = ranking;
    }

    public void setUid(final int uid) {
        this.uid = uid;
    }

    public void setUserDesc(final String userDesc) {
        this.userDesc = userDesc;
    }

    public void setUserGuestCard(final UserGuestCardInfo userGuestCard) {
        this.userGuestCard = userGuestCard;
    }

    public void setUserHeadwear(final HeadWearInfo userHeadwear) {
        this.userHeadwear = userHeadwear;
    }

    public void setUserLevelVo(final UserLevelVo userLevelVo) {
        this.userLevelVo = userLevelVo;
    }

    /**
     * Concatenates every field in declaration order. Null fields print as "null", and the nested
     * objects print through their own toString.
     */
    @Override
    public String toString() {
        return "RoomRankingsInfo(uid=" + this.getUid() + ", erbanNo=" + this.getErbanNo() + ", avatar=" + this.getAvatar() + ", gender=" + this.getGender() + ", nick=" + this.getNick() + ", userDesc=" + this.getUserDesc() + ", userLevelVo=" + this.getUserLevelVo() + ", userHeadwear=" + this.getUserHeadwear() + ", userGuestCard=" + this.getUserGuestCard() + ", nameplatePic=" + this.getNameplatePic() + ", amount=" + this.getAmount() + ", ranking=" + this.getRanking() + ", gapAmount=" + this.getGapAmount() + ")";
    }

    public int getUid() {
        return this.uid;
    }

    public int getErbanNo() {
        return this.erbanNo;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getGender() {
        return this.gender;
    }

    public String getNick() {
        return this.nick;
    }

    public String getUserDesc() {
        return this.userDesc;
    }

    public UserLevelVo getUserLevelVo() {
        return this.userLevelVo;
    }

    public HeadWearInfo getUserHeadwear() {
        return this.userHeadwear;
    }

    public UserGuestCardInfo getUserGuestCard() {
        return this.userGuestCard;
    }

    public String getNameplatePic() {
        return this.nameplatePic;
    }

    public long getAmount() {
        return this.amount;
    }

    public String getRanking() {
        return this.ranking;
    }

    public long getGapAmount() {
        return this.gapAmount;
    }
}
