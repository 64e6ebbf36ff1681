/*
 * A data-binding screen whose layout comes from the BindLayout annotation. start launches it with
 * no extras, and init only sets its title bar text.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.RoomVisitorListBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/** The visitors of the room, opened from the room details screen. */
@BindLayout(R.layout.activity_room_visitor_list)
public class RoomVisitorListActivity extends BaseBindingActivity<RoomVisitorListBinding> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomVisitorListActivity.class));
    }

    @Override
    protected void init() {
        initTitleBar("访客");
    }
}
