/*
 * The medal summary in UserDetail: medalCount as sent, and the medal list; the count is not
 * computed from the list.
 */
package com.dratavan.xchat_android_core.user.bean;

import java.util.List;

/**
 * A user's medals and their count.
 */
public class UserDetailMedalVo {
    private int medalCount;
    private List<UserDetailMedalInfo> userMedalVos;

    public int getMedalCount() {
        return medalCount;
    }

    public List<UserDetailMedalInfo> getUserMedalVos() {
        return userMedalVos;
    }
}
