/*
 * Decides whether the box feature must be hidden for the current user.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class BoxSwitchUtils {
    public static boolean isBoxUnavailable() {
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        // True when the cached init info, the user info or its level info is missing, when check
        // mode is on, or when the box switch is off. It is also true when the wealth level is
        // below the required level, e.g. 4 against 5. The null checks run first, so the later
        // getters are only reached on non-null objects.
        return initInfo == null
                || FastClickUtils.getUserInfo() == null
                || FastClickUtils.getUserInfo().getUserLevelVo() == null
                || BasicConfig.INSTANCE.isCheck()
                || !initInfo.isOpenBoxSwitch()
                || FastClickUtils.getUserInfo().getUserLevelVo().getWealthLevelSeq()
                < initInfo.getOpenBoxSwitchLevelNo();
    }
}
