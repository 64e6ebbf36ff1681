/*
 * Binds a RoomVisitBean to a row that shows its avatar and nickname. setRoomVisitBean stores the
 * bean and sets bit 0x1, and invalidateAll sets 0x2. Once executeBindings sees either bit, it
 * reads the two fields and hands them to ViewAdapter and TextViewBindingAdapter. The tags view and
 * time text are found only by id, and executeBindings never writes to them.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.im.custom.bean.RoomVisitBean;

public class RoomVisitItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These id-only views take slots 3 and 4 of the mapBindings array. Slots 0 to 2 are the
        // root, avatar and nickname.
        sViewsWithIds.put(R.id.tags_view, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TagsView tagsView;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nickText;
    @Nullable
    private RoomVisitBean mRoomVisitBean;
    private long mDirtyFlags = -1L;

    public RoomVisitItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        // The tags view and time text keep their tags because they were located by id rather than
        // by a binding tag.
        this.tagsView = (TagsView) bindings[3];
        this.timeText = (TextView) bindings[4];
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        setRootTag(root);
        // Queues a full bind so the avatar and nickname are set, to null, even before a bean
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 50 is the generated id of the roomVisitBean variable
        if (50 == variableId) {
            setRoomVisitBean((RoomVisitBean) variable);
        } else {
            // Any id other than roomVisitBean's returns false and leaves the stored bean
            // unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomVisitBean(@Nullable RoomVisitBean RoomVisitBean) {
        this.mRoomVisitBean = RoomVisitBean;
        synchronized (this) {
            // Set under the same lock that executeBindings uses to take and clear the flags, so a
            // bean assigned during a bind triggers another one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String roomVisitBeanGetAvatar = null;
        String roomVisitBeanGetNick = null;
        RoomVisitBean roomVisitBean = mRoomVisitBean;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null bean both locals stay null, and the avatar and nickname calls below
            // receive null.
            if (roomVisitBean != null) {
                // read RoomVisitBean.avatar
                roomVisitBeanGetAvatar = roomVisitBean.getAvatar();
                // read RoomVisitBean.nick
                roomVisitBeanGetNick = roomVisitBean.getNick();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatarView, roomVisitBeanGetAvatar);
            TextViewBindingAdapter.setText(this.nickText, roomVisitBeanGetNick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }
}
