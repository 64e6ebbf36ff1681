/*
 * Binds one followed-room list row to an AttentionRoomInfo, which comes in through
 * setAttentionRoomInfo or setVariable. It holds references to the row's views and copies the room
 * cover, title, room number, owner nickname, online count and valid flag into them. Setters and
 * invalidateAll record bits in mDirtyFlags under the object's lock and ask the data binding
 * runtime for a rebind. executeBindings later reads and clears those bits, and writes the views
 * only when bit 1 or bit 4 is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.widget.SliddingView;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.RectRoundImageView;
import com.dratavan.xchat_android_core.room.bean.AttentionRoomInfo;

public class AttentionRoomItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the layout ids of views with no binding expression to their slots in the mapBindings
     * array: rl_left to 7, live to 8 and tv_cancel to 9. Slots 0 to 6 hold the views that are
     * found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private AttentionRoomInfo attentionRoomInfo;
    @Nullable
    private View.OnClickListener onClickListener;
    @NonNull
    public final ImageView ivValid;
    /**
     * Pending-change bits: 1 means the room info was replaced and 4 means a full rebind was asked
     * for. Every read and write of this field happens inside synchronized (this).
     */
    private long mDirtyFlags;
    @NonNull
    private final SliddingView rootSlidingView;
    @NonNull
    private final RectRoundImageView roomCover;
    @NonNull
    public final RelativeLayout rlLeft;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final TextView tvRoomId;
    @NonNull
    public final TextView tvOnlineNum;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvOwnerHint;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_left, 7);
        sViewsWithIds.put(R.id.live, 8);
        sViewsWithIds.put(R.id.tv_cancel, 9);
    }

    public AttentionRoomItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set; invalidateAll at the end of the constructor narrows it to the
        // full-rebind bit 4.
        this.mDirtyFlags = -1;
        // Collects ten views from the inflated root into one array, indexed by binding tag or by
        // sViewsWithIds, so each field below is a cast of a fixed slot.
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds);
        this.ivValid = (ImageView) bindings[6];
        // Only views that executeBindings writes have their binding tag cleared here; slots 7 to 9
        // are taken as they are.
        this.ivValid.setTag(null);
        this.ivStatus = (ImageView) bindings[8];
        this.rootSlidingView = (SliddingView) bindings[0];
        this.rootSlidingView.setTag(null);
        this.roomCover = (RectRoundImageView) bindings[1];
        this.roomCover.setTag(null);
        this.rlLeft = (RelativeLayout) bindings[7];
        this.tvCancel = (TextView) bindings[9];
        this.tvRoomId = (TextView) bindings[3];
        this.tvRoomId.setTag(null);
        this.tvOnlineNum = (TextView) bindings[5];
        this.tvOnlineNum.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.tvOwnerHint = (TextView) bindings[4];
        this.tvOwnerHint.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the row is filled even before any room info is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them in; 4 falls inside the mask 5 that
            // executeBindings checks, so a full pass follows.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes a variable by its generated id: 48 goes to the room info and 11 to the click
        // listener. Any other id returns false, so the caller knows this layout does not declare
        // it.
        if (48 == variableId) {
            setAttentionRoomInfo((AttentionRoomInfo) variable);
        } else if (11 == variableId) {
            setCircleBean((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttentionRoomInfo(@Nullable AttentionRoomInfo bean) {
        this.attentionRoomInfo = bean;
        synchronized (this) {
            // Bit 1 marks the room info as changed; after requestRebind, executeBindings sees 1 &
            // 5 != 0 and rewrites every bound view.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    public void setCircleBean(@Nullable View.OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Snapshots and clears the bits in one locked step, so a setter running during binding
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AttentionRoomInfo bean = this.attentionRoomInfo;
        // Mask 5 joins bit 1 (new room info) and bit 4 (full rebind); either one recomputes and
        // writes all texts and images.
        long dirtyFlags5 = mDirtyFlags & 5;
        int erbanNo = 0;
        String avatar = null;
        boolean valid = false;
        String onlineNumText;
        String title;
        String roomIdText;
        String ownerHintText;
        if (dirtyFlags5 != 0) {
            int onlineNum;
            String nick;
            // With a null room info the number and online count fall back to 0 and the title and
            // avatar stay null, so the row shows the id prefix followed by 0 and an online count
            // of 0.
            if (bean != null) {
                erbanNo = bean.getErbanNo();
                avatar = bean.getAvatar();
                title = bean.getTitle();
                valid = bean.isValid();
                onlineNum = bean.getOnlineNum();
                nick = bean.getNick();
            } else {
                title = null;
                nick = null;
                onlineNum = 0;
            }
            // The room number text is the localized prefix string followed by the number, for
            // example the prefix plus 12345 when getErbanNo returns 12345.
            roomIdText = this.tvRoomId.getResources().getString(R.string.me_user_id_null) + erbanNo;
            onlineNumText = String.valueOf(onlineNum);
            // A null nickname is appended by Java string concatenation as the four letters null.
            ownerHintText = this.tvOwnerHint.getResources().getString(R.string.room_owner_hint) + nick;
        } else {
            roomIdText = null;
            title = null;
            ownerHintText = null;
            onlineNumText = null;
        }
        // Views are written only under the same dirty condition, so a pass with no relevant bit
        // leaves the earlier values on screen.
        if (dirtyFlags5 != 0) {
            ViewAdapter.setAvatarUrl(this.ivValid, valid);
            ViewAdapter.setNomalUrl(this.roomCover, avatar);
            TextViewBindingAdapter.setText(this.tvRoomId, roomIdText);
            TextViewBindingAdapter.setText(this.tvOnlineNum, onlineNumText);
            TextViewBindingAdapter.setText(this.tvTitle, title);
            TextViewBindingAdapter.setText(this.tvOwnerHint, ownerHintText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to super), so there is no
        // field change to react to.
        return false;
    }
}
