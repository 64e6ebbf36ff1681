/*
 * A data-binding screen whose layout comes from the BindLayout annotation. start puts the given
 * RoomInfo into the intent as the "roomInfo" extra, which requires RoomInfo to be Serializable or
 * Parcelable. init sets the title bar text.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.RoomSettingBinding;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/** The settings of the given room, opened by its owner or a manager. */
@BindLayout(R.layout.activity_room_setting)
public class RoomSettingActivity extends BaseBindingActivity<RoomSettingBinding> {

    public static void start(Context context, RoomInfo roomInfo) {
        context.startActivity(new Intent(context, RoomSettingActivity.class).putExtra("roomInfo", roomInfo));
    }

    @Override
    protected void init() {
        initTitleBar("房间设置");
    }
}
