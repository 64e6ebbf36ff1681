// Stands in for Realm's object-proxy interface (shrunk name "l"), which Realm's generated proxies
// implement; the app's beans are never proxies here, so their "instanceof l" branches stay unused.
package io.realm.internal;

public interface l {
    void realm$injectObjectContext();
}
