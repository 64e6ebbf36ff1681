/*
 * Shows nine seats from AvRoomDataManager in a four-column RecyclerView grid, rebinding all of
 * them on updateMicView. Empty seats show a lock, owner or seat-number label and start a lock or
 * go-on-mic action. Occupied seats show the member and can show a charm value. refreshMicPoints
 * stores each laid-out seat's on-screen centre in the manager's mMicPointMap by seat position.
 * release cuts off taps and clears that map.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.MicAdapter;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_library.utils.LongUtils;

/**
 * 房间麦位: the owner's seat (position -1) on a row of its own, then seats 0 to 7, four a row, as
 * AvRoomDataManager holds them. Item 0 is seat -1, item i is seat i - 1.
 */
public class MicroView extends RecyclerView {
    /**
     * The tap handler every seat uses; it is read on each tap, so after release taps do nothing.
     */
    private MicAdapter onMicroItemClickListener;

    public MicroView(Context context) {
        this(context, null);
    }

    public MicroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int item) {
                // Item 0 takes all four columns, so the owner sits alone on the first row and
                // items 1 to 8 fill two rows of four.
                return item == 0 ? 4 : 1;
            }
        });
        setLayoutManager(layoutManager);
        setAdapter(new SeatAdapter());
    }

    public void setOnMicroItemClickListener(MicAdapter listener) {
        onMicroItemClickListener = listener;
    }

    /** Keeps each seat's place on the screen, where gifts fly to. */
    public void refreshMicPoints() {
        int[] location = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A child with no adapter position gets no point and keeps any stored one.
            int item = getChildAdapterPosition(child);
            if (item == NO_POSITION) {
                continue;
            }
            child.getLocationInWindow(location);
            // The key is the seat position, for example item 0 gives -1 and item 3 gives 2. A
            // child at (100, 400) of 80 by 80 px gives the centre (140, 440) in window
            // coordinates.
            AvRoomDataManager.get().mMicPointMap.put(item - 1,
                    new Point(location[0] + child.getWidth() / 2, location[1] + child.getHeight() / 2));
        }
    }

    public void updateMicView() {
        getAdapter().notifyDataSetChanged();
    }

    /** The member of seat position left: its charm starts again from 0. */
    public void clearMicPosition(int position) {
        RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
        // Nothing happens when the seat or its gift data is missing.
        if (seat != null && seat.giftValueData != null) {
            seat.giftValueData.updateValue(0);
        }
    }

    /** The room is left: no taps reach the screen any more. */
    public void release() {
        onMicroItemClickListener = null;
        AvRoomDataManager.get().mMicPointMap.clear();
    }

    private class SeatAdapter extends Adapter<SeatHolder> {

        @Override
        public SeatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SeatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_micro, parent, false));
        }

        @Override
        public void onBindViewHolder(SeatHolder holder, int item) {
            int position = item - 1;
            RoomQueueInfo seat = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position);
            // Holders are reused, so the charm label is hidden first and shown again only for an
            // occupied seat that has a value.
            holder.charm.setVisibility(GONE);
            // A seat with no member counts as empty, whether or not its queue entry exists.
            if (seat == null || seat.mChatRoomMember == null) {
                holder.avatar.setImageDrawable(null);
                boolean locked = seat != null && seat.mRoomMicInfo.isMicLock();
                // A lock wins over the seat name; otherwise position -1 reads 房主位 and position 2
                // reads 3号麦.
                holder.nick.setText(locked ? "已锁" : position == -1 ? "房主位" : (position + 1) + "号麦");
                holder.itemView.setOnClickListener(v -> {
                    if (onMicroItemClickListener == null) {
                        return;
                    }
                    // Only a room admin tapping a locked seat gets the lock action; everyone else,
                    // on locked seats too, goes to the go-on-mic action.
                    if (locked && AvRoomDataManager.get().isRoomAdmin()) {
                        onMicroItemClickListener.onLockBtnClick(position);
                    } else {
                        onMicroItemClickListener.onUpMicBtnClick(position);
                    }
                });
                return;
            }
            ImageLoadUtils.loadAvatar(holder.avatar, seat.mChatRoomMember.getAvatar());
            holder.nick.setText(seat.mRoomMicInfo.isMicMute() ? seat.mChatRoomMember.getNick() + "(禁麦)" : seat.mChatRoomMember.getNick());
            holder.itemView.setOnClickListener(v -> {
                if (onMicroItemClickListener != null) {
                    onMicroItemClickListener.onAvatarBtnClick(position, seat.mChatRoomMember);
                }
            });
            // The value is null when the seat has no gift data or that data holds no value yet.
            Long charm = seat.giftValueData == null ? null : seat.giftValueData.getLdValue().getValue();
            if (AvRoomDataManager.get().isShowGiftValue() && charm != null) {
                holder.charm.setVisibility(VISIBLE);
                holder.charm.setText(String.valueOf(charm));
                holder.charm.setOnClickListener(v -> {
                    if (onMicroItemClickListener != null) {
                        // The member's account is parsed to a long and passed with the fixed
                        // source gift_wall.
                        onMicroItemClickListener.onCharmBtnClick(LongUtils.parseLong(seat.mChatRoomMember.getAccount()), "gift_wall");
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The owner seat plus eight seats, matching the positions -1 to 7 bound above.
            return 9;
        }
    }

    private static class SeatHolder extends ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView charm;

        SeatHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_micro_avatar);
            nick = itemView.findViewById(R.id.tv_micro_nick);
            charm = itemView.findViewById(R.id.tv_micro_charm);
        }
    }
}
