// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.uinfo.UserInfoHelper): the title of a
// chat with an account.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {

    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        return NimUserInfoCache.getInstance().getUserDisplayName(id);
    }
}
