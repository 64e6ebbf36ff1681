/*
 * Feeds the PK seat grid nine cells: cell position p shows the room queue member at mic position p
 * - 1 from AvRoomDataManager, and cell 0 spans the full 4-column row. Tapping an occupied cell
 * toggles its position in selectedPositions and reports the new count through SelectionListener.
 * The owning dialog calls clearInvalidSelections after seat changes and reads the chosen members
 * with getSelectedAccounts. Seat data is read live from AvRoomDataManager on each bind or query;
 * only the selected positions are kept here.
 */
package com.dratavan.cutesound.avroom.pk;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PkMicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds cell positions, not mic positions, in tap order and without duplicates, since tapping
     * a stored position removes it.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private SelectionListener selectionListener;

    /**
     * Returns the live list itself, so callers see later toggles.
     */
    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 无效的队列席位判断清空
     */
    public void clearInvalidSelections() {
        //根据当前的已选择的position看他是不是一个非空的，是的话保留，否的话移除
        Iterator<Integer> iterator = selectedPositions.iterator();
        // Removing through the iterator avoids ConcurrentModificationException while pruning; e.g.
        // selections [1, 3] with mic 2 emptied leave [1].
        while (iterator.hasNext()) {
            Integer pos = iterator.next();
            RoomQueueInfo item = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(pos - 1);
            if (item != null && item.mChatRoomMember != null) {
                continue;
            } else {
                iterator.remove();
            }
        }
        // The count is reported even when nothing was removed, so the listener's state matches the
        // list after every prune.
        if (selectionListener != null) {
            selectionListener.onClick(selectedPositions.size());
        }
    }

    /**
     * Appends each selected member's account followed by a comma, in tap order, e.g. accounts a
     * and b give "a,b,". Seats emptied since selection are skipped, and no selection gives an
     * empty string.
     */
    public String getSelectedAccounts() {
        String result = "";
        for (Integer posi : selectedPositions) {
            RoomQueueInfo item = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(posi - 1);
            if (item != null && item.mChatRoomMember != null) {
                result += item.mChatRoomMember.getAccount() + ",";
            }
        }
        return result;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pk_mic, parent, false);
        MicViewHolder holder = new MicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MicViewHolder micViewHolder = (MicViewHolder) holder;
        // E.g. cell 0 reads mic position -1 and cell 8 reads mic position 7.
        final RoomQueueInfo item = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position - 1);
        //列表位置比麦位大1
        if (item == null) {
            // With no queue entry the cell is left as it is and gets no new click listener.
            return;
        }

        if (item.mChatRoomMember != null) {
            micViewHolder.selectView.setVisibility(View.VISIBLE);
            micViewHolder.nickView.setText(item.mChatRoomMember.getNick());
            micViewHolder.avatarView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadAvatar(micViewHolder.avatarView.getContext(), item.mChatRoomMember.getAvatar(), micViewHolder.avatarView);
            // Matched by cell position, the same value the click handler stores.
            if (selectedPositions.contains(position)) {
                micViewHolder.selectView.setBackgroundResource(R.drawable.pk_ic_selected);
            } else {
                micViewHolder.selectView.setBackgroundResource(R.drawable.pk_ic_unselected);
            }
        } else {
            // Clearing every field keeps a recycled view from showing a previous member.
            micViewHolder.nickView.setText("");
            micViewHolder.selectView.setVisibility(View.GONE);
            micViewHolder.avatarView.setVisibility(View.GONE);
        }

        // The handler captures the item read at bind time, so whether a tap may toggle depends on
        // the seat as it was at the last bind.
        micViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.mChatRoomMember != null) {//只有该位置存在人时才能选择
                    if (selectedPositions.contains(position)) {
                        // The cast selects List.remove(Object); passing the int would remove by
                        // index instead, e.g. position 3 would drop the fourth entry.
                        selectedPositions.remove((Integer) position);
                    } else {
                        selectedPositions.add(position);
                    }
                    // Redraws only this cell so its marker flips.
                    notifyItemChanged(holder.getAdapterPosition());
                    if (selectionListener != null) {
                        selectionListener.onClick(selectedPositions.size());
                    }
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The lookup is installed only for a grid manager, which is why the dialog sets its layout
        // manager before the adapter.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 4 columns, cell 0 takes a whole row and cells 1 to 8 fill two rows of
                    // four.
                    if (position == 0) {
                        return 4;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at nine cells whatever the room holds; empty seats render blank.
        return 9;
    }

    /**
     * Given the selection size after each toggle and after each prune.
     */
    interface SelectionListener {
        void onClick(int count);
    }

    public class MicViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private View selectView;
        private TextView nickView;

        public MicViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            selectView = itemView.findViewById(R.id.view_select);
            nickView = itemView.findViewById(R.id.tv_nick);
        }
    }
}
