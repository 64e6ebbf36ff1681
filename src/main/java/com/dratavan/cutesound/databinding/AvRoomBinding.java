/*
 * Holds typed references to the views of a room screen and binds one value, a click listener, to
 * three of them. Views are located once in the constructor through mapBindings into a 23-slot
 * array. Bit 0x2 of the dirty flags marks a new listener and bit 0x8 marks a full invalidate;
 * executeBindings takes and clears the flags under the lock and reapplies the listener when either
 * bit is set. On every pass it also runs pending bindings for any layout already inflated behind
 * one of the five view stubs.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class AvRoomBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed here;
        // those are the views whose tags the constructor clears after lookup.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.micro_view, 4);
        sViewsWithIds.put(R.id.cl_rank_top, 5);
        sViewsWithIds.put(R.id.iv_back_rank_top, 6);
        sViewsWithIds.put(R.id.iv_rank_top, 7);
        sViewsWithIds.put(R.id.rank_top_nick, 8);
        sViewsWithIds.put(R.id.more_room, 9);
        sViewsWithIds.put(R.id.iv_more_room, 10);
        sViewsWithIds.put(R.id.message_view, 11);
        sViewsWithIds.put(R.id.vs_avroom_noble_welcome, 12);
        sViewsWithIds.put(R.id.vs_room_combo_top, 13);
        sViewsWithIds.put(R.id.vs_room_combo_bottom, 14);
        sViewsWithIds.put(R.id.bottom_view, 15);
        sViewsWithIds.put(R.id.vs_music_player, 16);
        sViewsWithIds.put(R.id.vs_blind_date, 17);
        sViewsWithIds.put(R.id.vs_pk, 18);
        sViewsWithIds.put(R.id.vs_game_web, 19);
        sViewsWithIds.put(R.id.input_layout, 20);
        sViewsWithIds.put(R.id.ll_input, 21);
        sViewsWithIds.put(R.id.input_edit, 22);
    }

    @NonNull
    public final com.dratavan.cutesound.avroom.widget.BottomView bottomView;
    @NonNull
    public final android.support.constraint.ConstraintLayout clRankTop;
    @NonNull
    public final android.widget.EditText inputEdit;
    @NonNull
    public final android.widget.FrameLayout inputLayout;
    @NonNull
    public final android.widget.TextView ivAvroomNoble;
    @NonNull
    public final android.widget.ImageView ivBackRankTop;
    @NonNull
    public final android.widget.ImageView ivMoreRoom;
    @NonNull
    public final android.widget.ImageView ivRankTop;
    @NonNull
    public final android.widget.ImageView ivSecondAction;
    @NonNull
    public final android.widget.ImageView ivFirstAction;
    @NonNull
    public final android.widget.LinearLayout llInput;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.MessageView messageView;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.MicroView microView;
    @NonNull
    public final android.widget.LinearLayout moreRoom;
    @NonNull
    public final android.widget.TextView rankTopNick;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final ViewStubProxy vsAvroomNobleWelcome;
    @NonNull
    public final ViewStubProxy vsBlindDate;
    @NonNull
    public final ViewStubProxy vsGameWeb;
    @NonNull
    public final ViewStubProxy vsMusicPlayer;
    @NonNull
    public final ViewStubProxy vsPk;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.GiftComboBottomView vsRoomComboBottom;
    @NonNull
    public final com.dratavan.cutesound.avroom.widget.GiftComboTopView vsRoomComboTop;
    @Nullable
    private com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage mMessage;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment mAttachment;
    /**
     * Starting at -1 (every bit set) makes hasPendingBindings report true before the constructor
     * has run invalidateAll, which then narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public AvRoomBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count of 23 covers indexes 0 through 22, and each one is read below. Views with
        // no entry in sViewsWithIds must come from slots 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.bottomView = (com.dratavan.cutesound.avroom.widget.BottomView) bindings[15];
        this.clRankTop = (android.support.constraint.ConstraintLayout) bindings[5];
        this.inputEdit = (android.widget.EditText) bindings[22];
        this.inputLayout = (android.widget.FrameLayout) bindings[20];
        this.ivAvroomNoble = (android.widget.TextView) bindings[3];
        this.ivAvroomNoble.setTag(null);
        this.ivBackRankTop = (android.widget.ImageView) bindings[6];
        this.ivMoreRoom = (android.widget.ImageView) bindings[10];
        this.ivRankTop = (android.widget.ImageView) bindings[7];
        this.ivSecondAction = (android.widget.ImageView) bindings[2];
        this.ivSecondAction.setTag(null);
        this.ivFirstAction = (android.widget.ImageView) bindings[1];
        this.ivFirstAction.setTag(null);
        this.llInput = (android.widget.LinearLayout) bindings[21];
        this.messageView = (com.dratavan.cutesound.avroom.widget.MessageView) bindings[11];
        this.microView = (com.dratavan.cutesound.avroom.widget.MicroView) bindings[4];
        this.moreRoom = (android.widget.LinearLayout) bindings[9];
        this.rankTopNick = (android.widget.TextView) bindings[8];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // A ViewStubProxy lets the binding of a stub's layout, which does not exist until the stub
        // is inflated, be reached later through getBinding. setContainingBinding links it back to
        // this binding.
        this.vsAvroomNobleWelcome = new ViewStubProxy((android.view.ViewStub) bindings[12]);
        this.vsAvroomNobleWelcome.setContainingBinding(this);
        this.vsBlindDate = new ViewStubProxy((android.view.ViewStub) bindings[17]);
        this.vsBlindDate.setContainingBinding(this);
        this.vsGameWeb = new ViewStubProxy((android.view.ViewStub) bindings[19]);
        this.vsGameWeb.setContainingBinding(this);
        this.vsMusicPlayer = new ViewStubProxy((android.view.ViewStub) bindings[16]);
        this.vsMusicPlayer.setContainingBinding(this);
        this.vsPk = new ViewStubProxy((android.view.ViewStub) bindings[18]);
        this.vsPk.setContainingBinding(this);
        this.vsRoomComboBottom = (com.dratavan.cutesound.avroom.widget.GiftComboBottomView) bindings[14];
        this.vsRoomComboTop = (com.dratavan.cutesound.avroom.widget.GiftComboTopView) bindings[13];
        // setRootTag attaches this binding to the root view. invalidateAll then marks everything
        // dirty so the first executeBindings applies the listener.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the full-refresh bit. It falls inside the 0xa mask in executeBindings, so
                // a full invalidate also reapplies the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unrecognized id returns false and changes nothing. A value of the wrong type for a
        // recognized id fails at the cast with ClassCastException.
        if (10 == variableId) {
            setMessage((com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage) variable);
        }
        else if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (3 == variableId) {
            setAttachment((com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // Stored only; no binding expression reads it.
    public void setMessage(@Nullable com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage Message) {
        this.mMessage = Message;
    }
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x2 records that the listener changed. notifyPropertyChanged tells observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    // Stored only; no binding expression reads it.
    public void setAttachment(@Nullable com.dratavan.xchat_android_core.im.custom.bean.CustomAttachment attachment) {
        this.mAttachment = attachment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step. A change that arrives while views
            // are being updated sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // The mask 0xa is 0x8 | 0x2. For example, after only setClickListener the flags are 0x2,
        // and 0x2 & 0xa is nonzero, so the listener is applied. A null listener is applied too,
        // which removes the click handler from all three views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivAvroomNoble.setOnClickListener(clickListener);
            this.ivSecondAction.setOnClickListener(clickListener);
            this.ivFirstAction.setOnClickListener(clickListener);
        }
        // getBinding is null until the stub is inflated, so stubs that have not been inflated are
        // skipped. Inflated ones are rebound on every pass, whatever the dirty bits say.
        if (vsAvroomNobleWelcome.getBinding() != null) {
            executeBindingsOn(vsAvroomNobleWelcome.getBinding());
        }
        if (vsBlindDate.getBinding() != null) {
            executeBindingsOn(vsBlindDate.getBinding());
        }
        if (vsGameWeb.getBinding() != null) {
            executeBindingsOn(vsGameWeb.getBinding());
        }
        if (vsMusicPlayer.getBinding() != null) {
            executeBindingsOn(vsMusicPlayer.getBinding());
        }
        if (vsPk.getBinding() != null) {
            executeBindingsOn(vsPk.getBinding());
        }
    }
}
