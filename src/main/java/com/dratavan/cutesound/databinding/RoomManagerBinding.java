/*
 * Holds the room-manager screen's seventeen views and two variables, a RoomInfo and a
 * RoomGiftStatInfo, but binds no value to any view. The setters only store the value and mark a
 * bit, 0x1 for the room and 0x2 for the stats, without requesting a rebind. executeBindings clears
 * every bit without reading any of them, so setting a variable changes nothing on screen. The
 * views are public for callers to fill directly, and the getters return whatever was last set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.xchat_android_core.room.bean.RoomGiftStatInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/**
 * Binding for activity_room_manager: the room background, owner and manager labels, stats,
 * follow/share buttons and the entries. Variables: 48 the room, 66 the room's stats. No expressions.
 */
public class RoomManagerBinding extends ViewDataBinding {
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final SVGAImageView roomBackground;
    @NonNull
    public final LabelsView ownerLabels;
    @NonNull
    public final TextView statTitleText;
    @NonNull
    public final TextView statValueText;
    @NonNull
    public final TextView favoriteCountText;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView shareButton;
    @NonNull
    public final LinearLayout managerPanel;
    @NonNull
    public final TextView managerEntry;
    @NonNull
    public final TextView visitorEntry;
    @NonNull
    public final TextView consortiumEntry;
    @NonNull
    public final TextView extraEntry;
    @NonNull
    public final TextView managerListEntry;
    @NonNull
    public final LinearLayout managerListLayout;
    @NonNull
    public final LabelsView managerLabels;
    @NonNull
    public final TextView noManagerHint;
    @Nullable
    private RoomInfo mRoomInfo;
    @Nullable
    private RoomGiftStatInfo mViewModel;
    private long mDirtyFlags = -1;

    public RoomManagerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 17 slots, the root plus sixteen children. There is no id map, so every view is found by
        // its tag, and each tag is then cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 17, null, null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.roomBackground = (SVGAImageView) bindings[1];
        this.roomBackground.setTag(null);
        this.ownerLabels = (LabelsView) bindings[2];
        this.ownerLabels.setTag(null);
        this.statTitleText = (TextView) bindings[3];
        this.statTitleText.setTag(null);
        this.statValueText = (TextView) bindings[4];
        this.statValueText.setTag(null);
        this.favoriteCountText = (TextView) bindings[5];
        this.favoriteCountText.setTag(null);
        this.followButton = (TextView) bindings[6];
        this.followButton.setTag(null);
        this.shareButton = (TextView) bindings[7];
        this.shareButton.setTag(null);
        this.managerPanel = (LinearLayout) bindings[8];
        this.managerPanel.setTag(null);
        this.managerEntry = (TextView) bindings[9];
        this.managerEntry.setTag(null);
        this.visitorEntry = (TextView) bindings[10];
        this.visitorEntry.setTag(null);
        this.consortiumEntry = (TextView) bindings[11];
        this.consortiumEntry.setTag(null);
        this.extraEntry = (TextView) bindings[12];
        this.extraEntry.setTag(null);
        this.managerListEntry = (TextView) bindings[13];
        this.managerListEntry.setTag(null);
        this.managerListLayout = (LinearLayout) bindings[14];
        this.managerListLayout.setTag(null);
        this.managerLabels = (LabelsView) bindings[15];
        this.managerLabels.setTag(null);
        this.noManagerHint = (TextView) bindings[16];
        this.noManagerHint.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4, the full-rebind bit, is set. The one pass it schedules does nothing but
            // clear the bits.
            this.mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 48 casts any object, so a value that is not a RoomInfo throws ClassCastException. 66
        // accepts only null or a RoomGiftStatInfo and otherwise falls through to false.
        if (48 == variableId) {
            setRoomInfo((RoomInfo) variable);
        } else if (66 == variableId && (variable == null || variable instanceof RoomGiftStatInfo)) {
            setViewModel((RoomGiftStatInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Marks 0x1 but calls neither notifyPropertyChanged nor requestRebind, so this call schedules
     * no pass.
     */
    public void setRoomInfo(@Nullable RoomInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
    }

    @Nullable
    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * Like setRoomInfo, this marks a bit, 0x2, and schedules nothing.
     */
    public void setViewModel(@Nullable RoomGiftStatInfo viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
    }

    @Nullable
    public RoomGiftStatInfo getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots were reserved, so no field can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every bit without checking it. This reset is the whole pass.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
