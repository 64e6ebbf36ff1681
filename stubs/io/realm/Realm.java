// Stands in for Realm's Realm (Realm's Android library is not served): one in-process store of the
// app's stored beans, kept per class in insertion order; transactions have nothing to roll back.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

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
     * Stores the object; it replaces a stored one with the same @PrimaryKey value (the same row), in
     * its place. As in Realm, a class without a primary key can't be updated.
     */
    public synchronized <E> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        List<Object> table = table(object.getClass());
        for (int i = 0; i < table.size(); i++) {
            if (Objects.equals(value(key, table.get(i)), value(key, object))) {
                table.set(i, object);
                return object;
            }
        }
        table.add(object);
        return object;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
    }

    private static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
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
