/*
 * Host-module hooks for an IM chat screen. By default messages pass through unfiltered and
 * cameraPermission and isNeedBindPhone return false, while input-panel, send and long-click
 * behaviour must be implemented.
 */
package com.dratavan.xchat_android_core.xim.module;

import com.dratavan.xchat_android_core.xim.nim.NIMMessage;

import java.util.List;

public interface XIMModuleProxy {

    default List<NIMMessage> filterMessage(List<NIMMessage> messages) {
        return messages;
    }

    default boolean cameraPermission() {
        return false;
    }

    default boolean isNeedBindPhone() {
        return false;
    }

    void shouldCollapseInputPanel();

    void onInputPanelExpand();

    boolean sendMessage(NIMMessage imMessage);

    boolean isLongClickEnabled();

}
