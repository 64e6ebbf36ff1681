/*
 * A bottom sheet that shows GiftModel's gift catalog in a four-column grid. Tapping a gift sends
 * one of it, in the gift's currency, through the listener. In a room with target uid 0 it goes to
 * the users on the seats; otherwise it goes to targetUid. When the catalog is empty at creation,
 * the dialog requests it and redraws the grid once the request finishes. A tap does nothing until
 * a listener is set.
 */
package com.dratavan.cutesound.avroom.gift;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift dialog of a room, a moment or a PK; its listener sends the picked gift to one user or
 * to the picked seats.
 */
public class GiftDialog extends BottomSheetDialog {
    /** The user a gift goes to (0: the picked seats). */
    private final long targetUid;
    private final boolean isRoom;
    private boolean squareMode;
    private GiftDialogListener giftDialogListener;

    public GiftDialog(Context context, long targetUid, boolean isRoom) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.targetUid = targetUid;
        this.isRoom = isRoom;
    }

    public GiftDialog(Context context, long targetUid, boolean isRoom, boolean showMic, boolean showPackage) {
        this(context, targetUid, isRoom);
    }

    public void setGiftDialogListener(GiftDialogListener giftDialogListener) {
        this.giftDialogListener = giftDialogListener;
    }

    /** Gifts sent on a moment of the square. */
    public void setSquareMode(boolean squareMode) {
        this.squareMode = squareMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gift);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        GiftAdapter adapter = new GiftAdapter(GiftModel.get().getGiftInfos());
        // A tap sends one of the gift to the target user; in a room without one, to the users on
        // the seats.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            GiftInfo giftInfo = adapter.getItem(position);
            if (giftInfo != null && giftDialogListener != null) {
                // Both branches send a count of 1 with a false last flag; only the recipients
                // differ.
                if (isRoom && targetUid == 0) {
                    giftDialogListener.onSendGiftBtnClick(giftInfo, seatedMembers(), 1, giftInfo.getCurrency(), false);
                } else {
                    giftDialogListener.onSendGiftBtnClick(giftInfo, targetUid, 1, giftInfo.getCurrency(), false);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The gift list is loaded the first time a gift dialog opens.
        if (GiftModel.get().getGiftInfos().isEmpty()) {
            // The (list, e) consumer runs on success and on error alike, so the grid is redrawn
            // either way. The request starts again for each dialog created while the catalog is
            // still empty.
            GiftModel.get().requestGiftInfos().subscribe((list, e) -> adapter.notifyDataSetChanged());
        }
    }

    /**
     * Walks the seat map by index, skips empty seats and wraps each seated member's account as a
     * MicMemberInfo with only the uid set. Example: seats 0 and 2 taken and seat 1 empty give two
     * entries. Long.parseLong throws on an account that is not a number.
     */
    private static List<MicMemberInfo> seatedMembers() {
        List<MicMemberInfo> members = new ArrayList<>();
        SparseArray<RoomQueueInfo> queue = AvRoomDataManager.get().mMicQueueMemberMap;
        for (int i = 0; i < queue.size(); i++) {
            RoomQueueInfo info = queue.valueAt(i);
            if (info != null && info.mChatRoomMember != null) {
                MicMemberInfo member = new MicMemberInfo();
                member.setUid(Long.parseLong(info.mChatRoomMember.getAccount()));
                members.add(member);
            }
        }
        return members;
    }

    /**
     * Each grid item shows the gift's name and its gold price as text.
     */
    private static class GiftAdapter extends BaseQuickAdapter<GiftInfo, BaseViewHolder> {

        GiftAdapter(List<GiftInfo> data) {
            super(R.layout.item_gift, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GiftInfo item) {
            helper.setText(R.id.tv_name, item.getGiftName())
                    .setText(R.id.tv_gold, String.valueOf(item.getGoldPrice()));
        }
    }

    /**
     * Two overloads of one callback: the list form for the picked seats and the uid form for a
     * single user.
     */
    public interface GiftDialogListener {
        void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> micMemberInfos, int giftNum, String currency, boolean isPickGift);

        void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, String currency, boolean isPickGift);
    }
}
