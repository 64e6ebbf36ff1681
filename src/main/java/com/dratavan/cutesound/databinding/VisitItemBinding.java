/*
 * Binds a VisitBean to a visitor row: an avatar with headwear and in-room state, a tags view fed
 * the gender, the visit time, and the nickname. setVisitBean stores the bean and sets bit 0x1, and
 * invalidateAll sets 0x2. When either bit is set, executeBindings reads the bean once and routes
 * the values through ViewAdapter, BindingAdapters.bindTime and TextViewBindingAdapter. The follow
 * button and visit type text are found by id only and are not written here.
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
import com.dratavan.cutesound.ui.widget.VisitorStateButtonView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.im.visit.VisitBean;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.mellador.siyu.circle.binding.BindingAdapters;

public class VisitItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The id-only views take slots 5 and 6. Slots 0 to 4 are the root and the four bound
        // views.
        sViewsWithIds.put(R.id.tv_visit_ty, 5);
        sViewsWithIds.put(R.id.follow_btn, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final VisitorStateButtonView followButton;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TagsView tagsView;
    @NonNull
    public final TextView visitTimeText;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView visitTypeText;
    @Nullable
    private VisitBean mVisitBean;
    /**
     * Bit 0x1 marks a new bean and 0x2 a full rebind; executeBindings acts on either through the
     * 0x3 mask.
     */
    private long mDirtyFlags = -1L;

    public VisitItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.followButton = (VisitorStateButtonView) bindings[6];
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.tagsView = (TagsView) bindings[3];
        this.tagsView.setTag(null);
        this.visitTimeText = (TextView) bindings[4];
        this.visitTimeText.setTag(null);
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        this.visitTypeText = (TextView) bindings[5];
        setRootTag(root);
        // Starts with a full bind so the row shows default values, such as a visited time of 0,
        // before any bean is set.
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
        // 69 is the generated id of the visitBean variable
        if (69 == variableId) {
            setVisitBean((VisitBean) variable);
        } else {
            // Ids other than the visitBean id return false, and the stored bean is left as it was.
            variableSet = false;
        }
        return variableSet;
    }

    public void setVisitBean(@Nullable VisitBean VisitBean) {
        this.mVisitBean = VisitBean;
        synchronized (this) {
            // Guarded by the lock that executeBindings takes to read and clear the flags, so a
            // bean set during a bind still causes the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing in one step keeps any change that arrives after the snapshot
            // for the next pass.
            mDirtyFlags = 0;
        }
        boolean userInRoomInfoGetUidGreaterThan0 = false;
        boolean visitBeanGetGenderEqual2 = false;
        HeadWearInfo visitBeanGetUserHeadwear = null;
        String visitBeanGetNick = null;
        String visitBeanGetAvatar = null;
        int visitBeanGetGender2 = 0;
        long visitBeanGetVisitedTime = 0;
        long userInRoomInfoGetUid = 0;
        UserInRoomInfo visitBeanGetUserInRoom = null;
        VisitBean visitBean = mVisitBean;
        int visitBeanGetGender = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null bean leaves the strings and headwear null, the gender at 0 and the time at 0,
            // and these defaults still reach every bound view.
            if (visitBean != null) {
                // read visitBean.userHeadwear
                visitBeanGetUserHeadwear = visitBean.getUserHeadwear();
                // read visitBean.nick
                visitBeanGetNick = visitBean.getNick();
                // read visitBean.avatar
                visitBeanGetAvatar = visitBean.getAvatar();
                // read visitBean.userInRoom
                visitBeanGetUserInRoom = visitBean.getUserInRoom();
                // read visitBean.gender
                visitBeanGetGender2 = visitBean.getGender();
                // read visitBean.visitedTime
                visitBeanGetVisitedTime = visitBean.getVisitedTime();
                // read visitBean.gender
                visitBeanGetGender = visitBean.getGender();
            }
            // read visitBean.gender == 2
            visitBeanGetGenderEqual2 = (visitBeanGetGender) == (2);

            // A missing userInRoom keeps the uid at 0, so the in-room flag is false; a uid of 1 or
            // more makes it true.
            if (visitBeanGetUserInRoom != null) {
                // read visitBean.userInRoom.uid
                userInRoomInfoGetUid = visitBeanGetUserInRoom.getUid();
            }
            // read visitBean.userInRoom.uid > 0
            userInRoomInfoGetUidGreaterThan0 = userInRoomInfoGetUid > 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatarView, visitBeanGetAvatar);
            // The online argument is always false here, so only the in-room and gender == 2 flags
            // vary. For gender 2 in a room, the call gets true, true, false.
            ViewAdapter.setOnRoomOrLine(this.avatarView, userInRoomInfoGetUidGreaterThan0, visitBeanGetGenderEqual2, false);
            ViewAdapter.setHeadWearAndLive(this.avatarView, visitBeanGetUserHeadwear, 0L, 0, 0, 0, 0);
            // The tags view receives the raw gender value rather than a comparison, so any number,
            // including 0 for a null bean, is passed through.
            ViewAdapter.setGender(this.tagsView, visitBeanGetGender2);
            BindingAdapters.bindTime(this.visitTimeText, visitBeanGetVisitedTime);
            TextViewBindingAdapter.setText(this.nickText, visitBeanGetNick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never asks for a rebind.
        return false;
    }
}
