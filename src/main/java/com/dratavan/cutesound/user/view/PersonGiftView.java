/*
 * Contract for a view that shows a gift wall, on top of IBaseView.
 */
package com.dratavan.cutesound.user.view;

import android.support.annotation.Nullable;

import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

/**
 * The gift tab of a profile page.
 */
public interface PersonGiftView extends IBaseView {

    /**
     * The list may be null, which implementations must handle.
     */
    void showGiftWall(@Nullable List<GiftWallInfo> giftWallInfoList);
}
