/*
 * Gives typed access to the views of a room ranking row in a ConstraintLayout: background images,
 * an AvatarView, three TagsView fields, several texts and a plain View. The constructor resolves
 * eleven ids into a 12-slot array once, casts each slot to its field and triggers one rebind. No
 * variables are declared, so the dirty flag is only set and cleared. Callers fill the views
 * through the public fields.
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
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;

public class ItemRoomRankBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Eleven ids mapped to slots 1 to 11; the fields take their names from these slots, so avatar
     * is slot 4 and divider is slot 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final ImageView avatarBg;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView rankBg;
    @NonNull
    public final TagsView tagsLevel;
    @NonNull
    public final TagsView tagsName;
    @NonNull
    public final TagsView tagsNameNew;
    @NonNull
    public final TextView amount;
    @NonNull
    public final TextView mineRanking;
    @NonNull
    public final TextView roomRankNum;
    @NonNull
    public final TextView tvA;
    @NonNull
    private final ConstraintLayout root;

    /**
     * All bits set at construction, so the binding counts as pending until executeBindings.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.img_bg_item_rank, 1);
        sViewsWithIds.put(R.id.tv_room_rank_num, 2);
        sViewsWithIds.put(R.id.img_avatar_bg, 3);
        sViewsWithIds.put(R.id.avatar_view, 4);
        sViewsWithIds.put(R.id.tags_view_name, 5);
        sViewsWithIds.put(R.id.tags_view_level, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.tv_a, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.tv_mine_ranking, 10);
        sViewsWithIds.put(R.id.tags_view_name_new, 11);
    }

    public ItemRoomRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: the root plus the eleven mapped views.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.avatar = (AvatarView) bindings[4];
        this.avatarBg = (ImageView) bindings[3];
        this.rankBg = (ImageView) bindings[1];
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after lookup.
        this.root.setTag(null);
        this.tagsLevel = (TagsView) bindings[6];
        this.tagsName = (TagsView) bindings[5];
        this.tagsNameNew = (TagsView) bindings[11];
        this.tvA = (TextView) bindings[8];
        this.amount = (TextView) bindings[9];
        this.mineRanking = (TextView) bindings[10];
        this.roomRankNum = (TextView) bindings[2];
        // Cast to the base View, so callers get no narrower type for this slot.
        this.divider = (View) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag; requestRebind then runs a pass that only clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id yields true, and no value is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are read and zeroed in one locked step, so an invalidateAll on another
            // thread is either fully seen or left for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
