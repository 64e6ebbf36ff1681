/*
 * Binds a cover item: a FrameLayout holding an image, a delete icon and a number badge. Its one
 * variable, a String cover, is passed to ViewAdapter.setKtvRoundCover to fill the image in slot 1.
 * setCover sets dirty bit 0x1, invalidateAll sets bit 0x2, and executeBindings applies the cover
 * whenever either bit is set. setVariable sends id 63 to setCover and returns false for any other
 * id.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;

public class ItemCoverNumBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final RelativeLayout numLayout;
    @NonNull
    public final TextView numText;
    @NonNull
    public final ImageView icon;
    @Nullable
    private String cover;
    @NonNull
    private final FrameLayout container;

    private long dirtyFlags = -1L;

    static {
        // Slot 1, the image, and slot 0, the root, are not listed by id; mapBindings finds them by
        // their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.iv_delete, 2);
        sViewsWithIds.put(R.id.fl_num, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
    }

    public ItemCoverNumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.deleteIcon = (ImageView) bindings[2];
        this.numLayout = (RelativeLayout) bindings[3];
        this.numText = (TextView) bindings[4];
        this.icon = (ImageView) bindings[1];
        // Its tag is cleared like the root's because mapBindings located this view by that tag.
        this.icon.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, kept apart from the cover bit 0x1 so the two reasons
            // for a rebind can be told apart.
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 63 is the generated binding id of the cover variable
        if (63 == variableId) {
            setCover((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCover(@Nullable String cover) {
        // The value is stored before the flag is set, so the rebind that follows reads the new
        // cover.
        this.cover = cover;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding that id 63 changed, then schedules executeBindings.
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one value even if setCover runs
        // meanwhile.
        String cover = this.cover;

        // 0x3 tests both bits. After the constructor the flags are 0x2, and after setCover they
        // are 0x1; either gives a nonzero result, so the image is set, with a null cover passed on
        // as null.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setKtvRoundCover(this.icon, cover);
        }
    }
}
