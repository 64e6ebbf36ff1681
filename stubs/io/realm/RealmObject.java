// Stands in for Realm's RealmObject (Realm's Android library is not served): the base of the app's
// stored beans. Objects here are plain in-memory objects, always valid.
package io.realm;

public abstract class RealmObject {

    public boolean isValid() {
        return true;
    }

    /**
     * Removes this object from the store.
     */
    public void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
