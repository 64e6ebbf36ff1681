/*
 * Keeps a static map of download ids that mirrors the value stored by the cache client under
 * "DOWNLOAD_FILE_ID". containsId checks only the in-memory map, and that map stays null until a
 * removeId callback loads it, so until then containsId returns false. removeId reloads the map
 * from the cache, drops the id and writes the map back.
 */
package com.dratavan.xchat_android_library.utils.download;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.dratavan.xchat_android_library.utils.cache.CacheCallback;
import com.dratavan.xchat_android_library.utils.cache.CacheClientFactory;
import com.dratavan.xchat_android_library.utils.log.LogUtils;

public class DownloadCache {
    /**
     * Keys are ids converted with String.valueOf, so id 42 is stored as "42".
     */
    private static LinkedTreeMap<String, String> downloadIds;

    public static boolean containsId(long id) {
        if (downloadIds != null){
            return downloadIds.containsKey(String.valueOf(id));
        }
        return false;
    }

    public static void removeId(final Context context, final long id) {
        if (context == null) {
            return;
        }

        // The callback replaces the static map with whatever the cache holds, so the map
        // containsId reads is the cached state.
        CacheClientFactory.getCacheClient().get("DOWNLOAD_FILE_ID", new CacheCallback() {
            @Override
            public void onResult(Object value) throws Exception {
                try {
                    if (value != null && value instanceof LinkedTreeMap) {
                        downloadIds = (LinkedTreeMap<String, String>) value;
                    } else {
                        // A missing value, or one that is not a map, starts an empty map.
                        downloadIds = new LinkedTreeMap<>();
                    }
                } catch (Exception e) {
                    LogUtils.print("CacheClient", e.toString());
                    downloadIds = new LinkedTreeMap<>();
                }
                // Writes back only when the id was present, so removing an unknown id leaves the
                // cache untouched.
                if (downloadIds != null && downloadIds.containsKey(String.valueOf(id))) {
                    downloadIds.remove(String.valueOf(id));
                    CacheClientFactory.getCacheClient().put("DOWNLOAD_FILE_ID", downloadIds);
                }
            }
        });
    }
}
