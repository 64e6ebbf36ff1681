/*
 * Binds the red packet dialog's root. setClick and setSender each store a value, mark a dirty bit
 * and request a rebind. executeBindings later takes and clears the bits under the lock, pushes the
 * listener and the sender's avatar and nick into views, then runs the included header binding. The
 * header shares this binding's state: invalidateAll and hasPendingBindings both reach into it, and
 * mapBindings fills a 15-slot array from which the constructor takes every view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Binding for all_red_packet_dialog: the unopened packet with its sender (avatar and nick), and the
 * detail with the included layout_head_red header. Bits: 0x1 the click listener, 0x2 the sender,
 * 0x4 a full rebind.
 */
public class ActivityAllRedPacketDialogBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen slots: 0 to 3 are the root, avatar, nick and detail container, which have no
        // entry in the id table; 4 is the included header; 5 to 14 come from the ids below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // The include is nested in view 3, the detail container, and its binding lands in slot 4.
        sIncludes.setIncludes(3, new String[]{"layout_head_red"}, new int[]{4}, new int[]{R.layout.layout_head_red});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.svga_rain, 5);
        sViewsWithIds.put(R.id.layout_red_packet, 6);
        sViewsWithIds.put(R.id.tv_text, 7);
        sViewsWithIds.put(R.id.img_open, 8);
        sViewsWithIds.put(R.id.img_close, 9);
        sViewsWithIds.put(R.id.tv_receive_count, 10);
        sViewsWithIds.put(R.id.recycler_view, 11);
        sViewsWithIds.put(R.id.tv_go_room, 12);
        sViewsWithIds.put(R.id.tv_record, 13);
        sViewsWithIds.put(R.id.img_close_list, 14);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final CircleImageView senderAvatar;
    @NonNull
    private final TextView senderNick;
    @NonNull
    public final LinearLayout layoutDetail;
    @Nullable
    public final CircleUserCardBinding layoutHeader;
    @NonNull
    public final SVGAImageView svgaRain;
    @NonNull
    public final RelativeLayout layoutRedPacket;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final ImageView imgOpen;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final TextView tvReceiveCount;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvGoRoom;
    @NonNull
    public final TextView tvRecord;
    @NonNull
    public final ImageView imgCloseList;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private UserInfo mSender;
    /**
     * -1 counts as pending until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1;

    public ActivityAllRedPacketDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.senderAvatar = (CircleImageView) bindings[1];
        this.senderAvatar.setTag(null);
        this.senderNick = (TextView) bindings[2];
        this.senderNick.setTag(null);
        this.layoutDetail = (LinearLayout) bindings[3];
        this.layoutDetail.setTag(null);
        this.layoutHeader = (CircleUserCardBinding) bindings[4];
        this.setContainedBinding(this.layoutHeader);
        // Only slots 0 to 3 have their tags cleared; the views found by id keep theirs.
        this.svgaRain = (SVGAImageView) bindings[5];
        this.layoutRedPacket = (RelativeLayout) bindings[6];
        this.tvText = (TextView) bindings[7];
        this.imgOpen = (ImageView) bindings[8];
        this.imgClose = (ImageView) bindings[9];
        this.tvReceiveCount = (TextView) bindings[10];
        this.recyclerView = (RecyclerView) bindings[11];
        this.tvGoRoom = (TextView) bindings[12];
        this.tvRecord = (TextView) bindings[13];
        this.imgCloseList = (ImageView) bindings[14];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        // Invalidating the header as well means a full rebind here also redraws the included
        // layout.
        this.layoutHeader.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header counts as pending here even when this binding's own flags are
        // zero.
        return this.layoutHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the click listener. Any other id returns false.
        if (11 == variableId) {
            // A value that is not an OnClickListener throws ClassCastException in this cast.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // OR keeps any sender bit that is still pending. The lock stops this read-modify-write
            // from interleaving with executeBindings, which reads and clears the flags under the
            // same monitor.
            this.mDirtyFlags |= 0x1L;
        }
        // Only the listener notifies property 11. setSender has no variable id in setVariable, so
        // it must be called directly and fires no notification.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setSender(@Nullable UserInfo sender) {
        this.mSender = sender;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing the flags together means a setter that runs while views are
            // being updated sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener click = this.mClick;
        // Example: after setSender alone the flags are 0x2. Then 0x2 & 0x5 is 0 and the listeners
        // are left alone, while 0x2 & 0x6 is 0x2 and the avatar and nick update. After
        // construction the flags are 0x4, which matches both masks.
        UserInfo sender = this.mSender;
        // 0x5: the listener or a full rebind sets the listener on every view that closes, opens or
        // leads on.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView0.setOnClickListener(click);
            this.imgOpen.setOnClickListener(click);
            this.imgClose.setOnClickListener(click);
            this.tvRecord.setOnClickListener(click);
            this.imgCloseList.setOnClickListener(click);
        }
        // 0x6: the sender or a full rebind. A null sender shows no avatar and no nick.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.setAvatarUrl(this.senderAvatar, sender != null ? sender.getAvatar() : null);
            TextViewBindingAdapter.setText(this.senderNick, sender != null ? sender.getNick() : null);
        }
        // The header is executed on every pass, whatever bits were set here.
        executeBindingsOn(this.layoutHeader);
    }
}
