/*
 * Holds direct references to seven views of the circle tab layout and binds no variables. The
 * constructor takes the root from slot 0 and the other six views by id through viewIdMap, then
 * schedules one rebind, and that pass only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class CircleTabBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    private long dirtyFlags = -1;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ConstraintLayout clAppBar;
    @NonNull
    public final LinearLayout ivPublish;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final View redPoint;
    @NonNull
    public final ViewPager viewPager;

    static {
        // Ids map to slots 1 through 6; slot 0 is the root, so the count passed to mapBindings
        // below is 7.
        viewIdMap.put(R.id.app_bar_layout, 1);
        viewIdMap.put(R.id.ll_circle, 2);
        viewIdMap.put(R.id.add_circle, 3);
        viewIdMap.put(R.id.mi_room_indicator, 4);
        viewIdMap.put(R.id.point, 5);
        viewIdMap.put(R.id.viewpager, 6);
    }

    public CircleTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap);
        this.ivIcon = (ImageView) bindings[3];
        this.clAppBar = (ConstraintLayout) bindings[1];
        this.ivPublish = (LinearLayout) bindings[2];
        // The root is the only view whose tag is cleared, because it is the only one resolved by
        // its binding tag rather than by id.
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.magicIndicator = (MagicIndicator) bindings[4];
        this.redPoint = (View) bindings[5];
        this.viewPager = (ViewPager) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 0 is the only bit; setting it keeps hasPendingBindings true until
            // executeBindings runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id while storing nothing, since no field here holds a variable.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so a change callback is never handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view here has a bound value; after it
        // runs, hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
