/*
 * Binds one room search result to a list row: avatar URL, room title, owner nickname, online count
 * and the room's erbanNo. setSearchRoomInfo or setVariable stores the info, sets dirty bit 0x1 and
 * schedules a rebind. executeBindings then snapshots and clears the bits under the lock, copies
 * the fields out of the info, turns the two numbers into strings and pushes everything into the
 * views. Four further views are exposed as public fields but get no values here. The constructor
 * ends with invalidateAll so the row is bound once before any info arrives.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

public class SearchRoomBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps view ids to slots 6 through 9 of the array mapBindings returns; each slot number must
     * match the cast used for that slot in the constructor.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();
    static {
        viewsIdMap.put(R.id.constraintLayout, 6);
        viewsIdMap.put(R.id.tv_room_master, 7);
        viewsIdMap.put(R.id.living_view, 8);
        viewsIdMap.put(R.id.tv_room_id, 9);
    }

    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final ImageView livingView;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView onlineNumText;
    @NonNull
    public final TextView roomIdText;
    @NonNull
    public final TextView erbanNoText;
    @NonNull
    public final TextView roomMasterText;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView roomTitleText;
    @Nullable
    private SearchRoomInfo searchRoomInfo;
    /**
     * Bit 0x1 means the info changed, bit 0x2 a full rebind; -1 starts with all bits set.
     */
    private long dirtyFlags = -1;

    public SearchRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: 0 is the root, 1 to 5 hold the views this class binds, and 6 to 9 the
        // id-mapped views from viewsIdMap.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsIdMap);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[6];
        // Views found by id keep their tags; only the tag-found views have their tags cleared.
        this.livingView = (ImageView) bindings[8];
        this.onlineNumText = (TextView) bindings[4];
        this.onlineNumText.setTag(null);
        this.roomIdText = (TextView) bindings[9];
        this.erbanNoText = (TextView) bindings[5];
        this.erbanNoText.setTag(null);
        this.roomMasterText = (TextView) bindings[7];
        this.nickText = (TextView) bindings[3];
        this.nickText.setTag(null);
        this.roomTitleText = (TextView) bindings[2];
        this.roomTitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 loses nothing, since the 0x3 mask in executeBindings covers
                // both bits.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the binding variable id of the search room info
        if (51 == variableId) {
            setSearchRoomInfo((SearchRoomInfo) variable);
        }
        else {
            // An unknown id returns false so the caller knows the variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchRoomInfo(@Nullable SearchRoomInfo searchRoomInfo) {
        this.searchRoomInfo = searchRoomInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested; the views update only when
        // executeBindings runs.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so info set during a bind re-marks the flags and
            // is bound next pass.
            this.dirtyFlags = 0;
        }
        int olineNumJava = 0;
        java.lang.String roomTitleString = null;
        java.lang.String roomAvatarString = null;
        java.lang.String nickString = null;
        java.lang.String stringJavaLangStringOfInt = null;
        long javaLangStringLongErbanNo = 0;

        com.dratavan.xchat_android_core.room.bean.SearchRoomInfo searchRoomInfo = this.searchRoomInfo;
        java.lang.String stringJavaLangStringOfLong = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null info the numbers stay 0 and the strings null: online count and erbanNo
                // show "0", title and nick are cleared, and the avatar adapter receives null.
                if (searchRoomInfo != null) {
                    // read searchRoomInfo.olineNum
                    olineNumJava = searchRoomInfo.getOlineNum();
                    // read searchRoomInfo.roomTitle
                    roomTitleString = searchRoomInfo.getRoomTitle();
                    // read searchRoomInfo.roomAvatar
                    roomAvatarString = searchRoomInfo.getRoomAvatar();
                    // read searchRoomInfo.nick
                    nickString = searchRoomInfo.getNick();
                    // read searchRoomInfo.erbanNo
                    javaLangStringLongErbanNo = searchRoomInfo.getErbanNo();
                }


                // read String.valueOf(searchRoomInfo.olineNum)
                stringJavaLangStringOfInt = java.lang.String.valueOf(olineNumJava);
                // read String.valueOf(searchRoomInfo.erbanNo)
                stringJavaLangStringOfLong = java.lang.String.valueOf(javaLangStringLongErbanNo);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With olineNum 12 and erbanNo 80001 the two views show "12" and "80001";
            // String.valueOf adds no grouping or prefix.
            ViewAdapter.setAvatarUrl(this.avatarView, roomAvatarString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.onlineNumText, stringJavaLangStringOfInt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.erbanNoText, stringJavaLangStringOfLong);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, nickString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.roomTitleText, roomTitleString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): searchRoomInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
