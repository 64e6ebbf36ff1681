// Stands in for Realm's Realm (Realm's Android library is not served): one in-process store of the
// app's stored beans, kept per class in insertion order; transactions have nothing to roll back.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Realm INSTANCE = new Realm();
    final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    private boolean inTransaction;

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void cancelTransaction() {
        inTransaction = false;
    }

    /** The one store stays open for the process. */
    public void close() {
    }

    /**
     * Stores the object; it replaces a stored one that equals it (the same row), in its place.
     */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        List<Object> table = table(object.getClass());
        int i = table.indexOf(object);
        if (i < 0) {
            table.add(object);
        } else {
            table.set(i, object);
        }
        return object;
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    synchronized void remove(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            table.remove(object);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
