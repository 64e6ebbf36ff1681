/*
 * Realm-persisted and serializable record of one guest card level: its name, image URLs, ordering
 * number, group, amount and integer flags. Every public getter and setter delegates to a realmGet$
 * or realmSet$ method, and each of those plainly reads or writes the backing field. A subclass
 * that overrides those methods therefore changes what the getters return. toMap copies four
 * display fields into a map supplied by the caller or a new one.
 */
package com.dratavan.xchat_android_core.user.bean;

import io.realm.RealmObject;
import io.realm.ar;
import io.realm.internal.l;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GuestCardInfo extends RealmObject implements ar, Serializable {
    /**
     * id : 19
     * levelName : 王妃
     * signBoard :
     * smallImg :
     * bigImg :
     * backgroundImg :
     * levelupBackgroundImg :
     * seq : 3
     * levelGrp : f
     * amount : 50000
     * status : 1
     * broadcast : 0
     * interaction : 1
     * createTime : 1497429775000
     */

    private int id;
    private String levelName;
    private String signBoard;
    private String smallImg;
    private String bigImg;
    private String backgroundImg;
    private String levelupBackgroundImg;
    /**
     * Ordering number of the level; toMap publishes it under guest_SEQ.
     */
    private int seq;
    private String levelGrp;
    /**
     * Held as long, like createTime, unlike the int flags around it.
     */
    private long amount;
    private int status;
    private int broadcast;
    private int interaction;
    private long createTime;

    /**
     * For a plain new GuestCardInfo() the instanceof check is false, so the context injection runs
     * only when the object is an instance of a subclass implementing l.
     */
    public GuestCardInfo() {
        if(this instanceof l) {
            ((l)this).realm$injectObjectContext();
        }
    }

    /**
     * Getters read through realmGet$ rather than the field, so any override of those accessors is
     * honoured here.
     */
    public int getId() {
        return realmGet$id();
    }

    /**
     * Setters likewise write through realmSet$, keeping every write on one path.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public void setLevelName(String levelName) {
        realmSet$levelName(levelName);
    }

    public String getSignBoard() {
        return realmGet$signBoard();
    }

    public void setSignBoard(String signBoard) {
        realmSet$signBoard(signBoard);
    }

    public String getSmallImg() {
        return realmGet$smallImg();
    }

    public void setSmallImg(String smallImg) {
        realmSet$smallImg(smallImg);
    }

    public String getBigImg() {
        return realmGet$bigImg();
    }

    public void setBigImg(String bigImg) {
        realmSet$bigImg(bigImg);
    }

    public String getBackgroundImg() {
        return realmGet$backgroundImg();
    }

    public void setBackgroundImg(String backgroundImg) {
        realmSet$backgroundImg(backgroundImg);
    }

    public String getLevelupBackgroundImg() {
        return realmGet$levelupBackgroundImg();
    }

    public void setLevelupBackgroundImg(String levelupBackgroundImg) {
        realmSet$levelupBackgroundImg(levelupBackgroundImg);
    }

    public int getSeq() {
        return realmGet$seq();
    }

    public void setSeq(int seq) {
        realmSet$seq(seq);
    }

    public String getLevelGrp() {
        return realmGet$levelGrp();
    }

    public void setLevelGrp(String levelGrp) {
        realmSet$levelGrp(levelGrp);
    }

    public long getAmount() {
        return realmGet$amount();
    }

    public void setAmount(long amount) {
        realmSet$amount(amount);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getBroadcast() {
        return realmGet$broadcast();
    }

    public void setBroadcast(int broadcast) {
        realmSet$broadcast(broadcast);
    }

    public int getInteraction() {
        return realmGet$interaction();
    }

    public void setInteraction(int interaction) {
        realmSet$interaction(interaction);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    /**
     * 设置Map
     *
     * @param map 目标map，为null时新建
     * @return 填充后的map
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        // Passing null is allowed: a new HashMap is created, filled and returned, so the caller
        // must use the return value in that case.
        if (null == map) {
            map = new HashMap<>();
        }
        // put overwrites existing keys; for example, a map already holding guest_SEQ=1 ends with
        // guest_SEQ=3 for a card whose seq is 3, stored as a boxed Integer.
        map.put("guest_SEQ", realmGet$seq());
        // The small image goes under guest_URL and the big one under guest_URL_big, so key names
        // do not mirror field names.
        map.put("guest_URL",realmGet$smallImg());
        map.put("guest_BG", realmGet$backgroundImg());
        map.put("guest_URL_big",realmGet$bigImg());
        return map;
    }

    /**
     * Each realmGet$ override below simply returns its field, with no conversion or null handling.
     */
    @Override
    public long realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$backgroundImg() {
        return backgroundImg;
    }

    @Override
    public String realmGet$bigImg() {
        return bigImg;
    }

    @Override
    public int realmGet$broadcast() {
        return broadcast;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$interaction() {
        return interaction;
    }

    @Override
    public String realmGet$levelGrp() {
        return levelGrp;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public String realmGet$levelupBackgroundImg() {
        return levelupBackgroundImg;
    }

    @Override
    public int realmGet$seq() {
        return seq;
    }

    @Override
    public String realmGet$signBoard() {
        return signBoard;
    }

    @Override
    public String realmGet$smallImg() {
        return smallImg;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    /**
     * Each realmSet$ override below simply assigns its field, with no validation; null strings are
     * stored as given.
     */
    @Override
    public void realmSet$amount(long value) {
        this.amount = value;
    }

    @Override
    public void realmSet$backgroundImg(String value) {
        this.backgroundImg = value;
    }

    @Override
    public void realmSet$bigImg(String value) {
        this.bigImg = value;
    }

    @Override
    public void realmSet$broadcast(int value) {
        this.broadcast = value;
    }

    @Override
    public void realmSet$createTime(long value) {
        this.createTime = value;
    }

    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public void realmSet$interaction(int value) {
        this.interaction = value;
    }

    @Override
    public void realmSet$levelGrp(String value) {
        this.levelGrp = value;
    }

    @Override
    public void realmSet$levelName(String value) {
        this.levelName = value;
    }

    @Override
    public void realmSet$levelupBackgroundImg(String value) {
        this.levelupBackgroundImg = value;
    }

    @Override
    public void realmSet$seq(int value) {
        this.seq = value;
    }

    @Override
    public void realmSet$signBoard(String value) {
        this.signBoard = value;
    }

    @Override
    public void realmSet$smallImg(String value) {
        this.smallImg = value;
    }

    @Override
    public void realmSet$status(int value) {
        this.status = value;
    }
}
