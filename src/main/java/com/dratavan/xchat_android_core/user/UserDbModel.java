/*
 * Saves and reads UserInfo records in Realm's default instance through one shared object reached
 * with get(). A save runs a single write transaction that inserts a new row or updates an existing
 * one. A lookup returns the first UserInfo whose uid matches.
 */
package com.dratavan.xchat_android_core.user;

import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import io.realm.Realm;

public class UserDbModel extends BaseModel implements IUserDbModel {
    /**
     * Holder idiom: INSTANCE is built when Helper is first loaded, on the first get() call, and
     * JVM class initialisation makes that thread-safe without locking.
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
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Realm matches on the primary key, so saving a user who is already stored overwrites
            // that row instead of adding a second one.
            realm.copyToRealmOrUpdate(info);
            realm.commitTransaction();
        } catch (Exception e) {
            // The open transaction is cancelled before close so a failed write is rolled back
            // rather than left open.
            if (realm != null && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public UserInfo queryDetailUserInfo(long uid) {
        // findFirst returns null when no stored user has this uid, so callers must handle a
        // missing user.
        return Realm.getDefaultInstance().where(UserInfo.class).equalTo("uid", Long.valueOf(uid)).findFirst();
    }
}
