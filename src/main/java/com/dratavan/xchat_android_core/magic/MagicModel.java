package com.dratavan.xchat_android_core.magic;

import com.dratavan.xchat_android_core.magic.bean.MagicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's magic effects: the magic list as last loaded, looked up by id.
 */
public class MagicModel {

    private static final MagicModel INSTANCE = new MagicModel();

    private final List<MagicInfo> magicInfos = new ArrayList<>();

    public static MagicModel get() {
        return INSTANCE;
    }

    public MagicInfo getMagicInfo(int magicId) {
        for (MagicInfo magicInfo : magicInfos) {
            if (magicInfo.getMagicId() == magicId) {
                return magicInfo;
            }
        }
        return null;
    }
}
