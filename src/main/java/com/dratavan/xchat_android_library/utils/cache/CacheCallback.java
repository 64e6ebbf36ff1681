/*
 * Receives a cache read's value; CacheClient.get catches and prints anything it throws.
 */
package com.dratavan.xchat_android_library.utils.cache;

public interface CacheCallback {
    void onResult(Object value) throws Exception;
}
