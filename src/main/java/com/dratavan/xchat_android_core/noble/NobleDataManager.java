/*
 * Holds one shared lookup of noble configs and rights, each keyed by level in a SparseArray.
 */
package com.dratavan.xchat_android_core.noble;

import android.util.SparseArray;

/** The noble levels' art and rights, by level. */
public class NobleDataManager {
    private static final NobleDataManager INSTANCE = new NobleDataManager();
    /**
     * SparseArray.get gives null for a level with no entry, so callers of both getters must handle
     * null.
     */
    private final SparseArray<NobleConfig> configs = new SparseArray<>();
    private final SparseArray<NobleRight> rights = new SparseArray<>();

    public static NobleDataManager get() {
        return INSTANCE;
    }

    public NobleConfig getNobleConfig(int level) {
        return configs.get(level);
    }

    public NobleRight getNobleRight(int level) {
        return rights.get(level);
    }
}
