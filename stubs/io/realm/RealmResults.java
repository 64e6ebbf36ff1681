// Stands in for Realm's RealmResults (Realm's Android library is not served): the objects a query
// found, as a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
