// Stands in for Realm's RealmList (Realm's Android library is not served): a plain in-memory list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
