/*
 * Binds activity-list rows through data binding. Both convert overloads cast and route to
 * bindActy, which runs the base binding first and then sets the model on the row binding. When the
 * row's user is in a room, a label shows whether it is a guild room or a personal room, and
 * tapping the enter area opens that room. Otherwise the label is hidden and the tap handler is
 * cleared.
 */
package com.dratavan.cutesound.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemPersonActyRvBinding;
import com.dratavan.xchat_android_core.home.PersonActyModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class PersonActyListAdapter extends BaseAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The casts assume a BindingViewHolder holder and a PersonActyModel item; anything else
        // throws ClassCastException.
        bindActy((BindingViewHolder) helper, (PersonActyModel) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindActy(helper, (PersonActyModel) item);
    }

    protected void bindActy(BindingViewHolder helper, PersonActyModel item) {
        super.convert(helper, item);
        ItemPersonActyRvBinding binding = (ItemPersonActyRvBinding) helper.getBinding();
        binding.setItem(item);
        UserInfo userInfo = item.getUserGeneralVo();
        if (userInfo != null && userInfo.getUserInRoom() != null) {
            binding.tvRoomState.setVisibility(View.VISIBLE);
            binding.enterRoomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The room uid is read when the tap happens; a uid of 0 means no navigation.
                    if (userInfo.getUserInRoom().getUid() != 0) {
                        AVRoomActivity.start(mContext, userInfo.getUserInRoom().getUid(), 1);
                    }
                }
            });
            // An isPermitRoom value of 1 shows the guild-room label and background; any other
            // value shows the personal-room ones.
            if (userInfo.getUserInRoom().getIsPermitRoom() == 1) {
                binding.tvRoomState.setText("公会房中");
                binding.tvRoomState.setBackgroundResource(R.drawable.bg_room_tag_permit);
            } else {
                binding.tvRoomState.setText("个人房中");
                binding.tvRoomState.setBackgroundResource(R.drawable.bg_room_tag_personal);
            }
        } else {
            binding.tvRoomState.setVisibility(View.GONE);
            // Clearing the listener keeps a reused row from still opening the previous user's
            // room.
            binding.enterRoomView.setOnClickListener(null);
        }
    }

    protected PersonActyListAdapter() {
        super(0, 0);
    }
}
