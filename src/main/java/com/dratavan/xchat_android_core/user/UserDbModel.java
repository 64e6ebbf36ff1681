package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.realm.t;

public class UserDbModel extends BaseModel implements IUserDbModel {
    /**
     * The holder class is initialised on the first get(), and class initialisation runs once, so
     * concurrent first calls still share one instance.
     */
    private static final class Helper {
        public static final UserDbModel INSTANCE = new UserDbModel();
    }

    public static UserDbModel get() {
        return Helper.INSTANCE;
    }

    private UserDbModel() {
    }

    @Override
    public void saveDetailUserInfo(UserInfo info) {
        // Any exception is only printed, so the caller cannot tell whether the info was saved.
        try {
            t realm = t.k();
            realm.b();
            realm.b(info);
            realm.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public UserInfo queryDetailUserInfo(long uid) {
        return t.k().a(UserInfo.class).a("uid", Long.valueOf(uid)).b();
    }
}
