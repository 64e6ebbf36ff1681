/*
 * Holds one process-wide CacheClient that stores values as Gson JSON strings. It reads them back
 * synchronously, handing the result to a callback on the caller's thread.
 */
package com.dratavan.xchat_android_library.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/** The app's object cache: values kept as JSON in SharedPreferences ("cache_client"). */
public class CacheClientFactory {

    private static final CacheClient CLIENT = new CacheClient();

    public static CacheClient getCacheClient() {
        return CLIENT;
    }

    public static class CacheClient {

        private final Gson gson = new Gson();

        private SharedPreferences sp() {
            // Looked up on every call, so BasicConfig's context must be set before the first put
            // or get.
            return BasicConfig.INSTANCE.getAppContext().getSharedPreferences("cache_client", Context.MODE_PRIVATE);
        }

        public void put(String key, Object value) {
            // apply writes to disk in the background, but the new value is already visible to a
            // get made straight after.
            sp().edit().putString(key, gson.toJson(value)).apply();
        }

        /** The value read back from its JSON (objects as maps), or null. */
        public void get(String key, CacheCallback callback) {
            String json = sp().getString(key, null);
            try {
                // Numbers come back as Double, so a stored 5 is read as 5.0.
                callback.onResult(json == null ? null : gson.fromJson(json, Object.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
