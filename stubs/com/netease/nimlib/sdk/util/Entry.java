// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.util.Entry): one key and value, as a chat room's
// queue hands them out.
package com.netease.nimlib.sdk.util;

public class Entry<K, V> {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
