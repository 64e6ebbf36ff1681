/*
 * Holds typed references to the ranking screen's views under a LinearLayout root: two
 * ConstraintLayout buttons, their image and text views, a SlidingTabLayout and a ViewPager. The
 * class has no variables or observables, so executeBindings only clears the dirty flags and the
 * class provides view lookup alone.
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
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratavan.cutesound.R;

public class RankTabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every view except the root is found by id, at indices 1 to 7; index 0, the root, is
        // located by tag.
        sViewsWithIds.put(R.id.cl_ranking_bt_left, 1);
        sViewsWithIds.put(R.id.imageView7, 2);
        sViewsWithIds.put(R.id.cl_ranking_bt_right, 3);
        sViewsWithIds.put(R.id.imageView12, 4);
        sViewsWithIds.put(R.id.textView17, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.viewpager, 7);
    }

    @NonNull
    public final ConstraintLayout clRankingBtLeft;
    @NonNull
    public final ConstraintLayout clRankingBtRight;
    @NonNull
    public final ImageView imageView12;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SlidingTabLayout tabLayout;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;

    public RankTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.clRankingBtLeft = (ConstraintLayout) bindings[1];
        this.clRankingBtRight = (ConstraintLayout) bindings[3];
        this.imageView12 = (ImageView) bindings[4];
        this.imageView7 = (ImageView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was located by tag, so its tag is the only one cleared.
        this.rootLayout.setTag(null);
        this.tabLayout = (SlidingTabLayout) bindings[6];
        this.textView17 = (TextView) bindings[5];
        this.viewPager = (ViewPager) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this class uses; it makes hasPendingBindings report true until
            // the next pass runs.
            mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the flags is the whole pass: there are no variables to push into the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
