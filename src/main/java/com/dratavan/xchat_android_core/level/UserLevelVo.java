/*
 * Stores a user's level badge images and wealth level sequence as a Realm object, so it can be
 * kept in the local Realm database and also passed around through Java serialization. The fields
 * have getters only; their values come from whatever builds or loads the object.
 */
package com.dratavan.xchat_android_core.level;

import java.io.Serializable;

import io.realm.RealmObject;

/** 用户等级 (part of UserInfo): the wealth, charm and experience level badges. */
public class UserLevelVo extends RealmObject implements Serializable {

    private String wealthUrl;
    private String charmUrl;
    private String experUrl;
    private String weathLarge;
    private String charmLarge;
    private String wealthVggCar;
    private int wealthLevelSeq;

    public String getWealthUrl() {
        return wealthUrl;
    }

    public String getCharmUrl() {
        return charmUrl;
    }

    public String getExperUrl() {
        return experUrl;
    }

    public String getWeathLarge() {
        return weathLarge;
    }

    public String getCharmLarge() {
        return charmLarge;
    }

    public String getWealthVggCar() {
        return wealthVggCar;
    }

    public int getWealthLevelSeq() {
        return wealthLevelSeq;
    }
}
