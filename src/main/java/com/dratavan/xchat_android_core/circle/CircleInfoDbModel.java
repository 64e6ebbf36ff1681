/*
 * Stores drafts of type CircleInfoBean in the default Realm database through one lazily created
 * shared instance. saveCircleInfo inserts or replaces a draft by its id inside a transaction and
 * cancels the transaction on failure. findAllSaveInfo and queryById read from a default Realm
 * instance and return null or an empty list when reading fails. delById deletes the first row
 * matching an id and closes its Realm afterwards.
 */
package com.dratavan.xchat_android_core.circle;

import android.util.Log;

import com.dratavan.xchat_android_core.circle.bean.CircleInfoBean;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

public class CircleInfoDbModel {

    /**
     * Helper is loaded only on the first call, so the JVM's class initialisation builds INSTANCE
     * lazily and exactly once.
     */
    public static CircleInfoDbModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {
        public static final CircleInfoDbModel INSTANCE = new CircleInfoDbModel();
    }

    private CircleInfoDbModel() {

    }

    public void saveCircleInfo(CircleInfoBean bean) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Because id is the primary key, a bean whose id is already stored overwrites that row
            // instead of adding a second one.
            realm.copyToRealmOrUpdate(bean);
            realm.commitTransaction();
        } catch (Exception e) {
            // realm stays null if getDefaultInstance itself threw, and a transaction is open only
            // if beginTransaction succeeded, so both are checked before cancelling.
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

    /**
     * Returns the stored drafts in the order of their first save, each also written to the log
     * under tag "test"; nothing when reading fails.
     */
    public List<CircleInfoBean> findAllSaveInfo() {
        try {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<CircleInfoBean> beans = realm.where(CircleInfoBean.class).findAll();
            for (CircleInfoBean bean : beans) {
                Log.d("test", bean.toString());
            }
            return beans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * When no row has this id, get(0) on the empty results throws; the catch then makes the method
     * return null.
     */
    public CircleInfoBean queryById(long id) {
        try {
            Realm realm = Realm.getDefaultInstance();
            CircleInfoBean bean = realm.where(CircleInfoBean.class)
                    .equalTo("id", Long.valueOf(id))
                    .findAll().get(0);
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delById(long id) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            RealmResults<CircleInfoBean> beans = realm.where(CircleInfoBean.class)
                    .equalTo("id", Long.valueOf(id))
                    .findAll();
            // With no match, get(0) throws inside executeTransaction, which cancels the
            // transaction; the catch swallows the exception, so nothing is deleted.
            realm.executeTransaction(transactionRealm -> beans.get(0).deleteFromRealm());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
