/*
 * Holds typed references to a search screen's views and routes one click listener to the back icon
 * and the cancel text. The constructor resolves nine slots via mapBindings, then invalidateAll
 * sets dirty bit 0x2 and requests a rebind. setClickListener stores the listener, raises bit 0x1
 * and requests another rebind. executeBindings takes and clears the bits under the lock and
 * applies the listener when either bit is set.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class SearchTabBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 3 through 8. Slots 0 to 2, which hold the root layout, backIcon and
     * cancelText, are found by tag and have their tags cleared in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_icon, 3);
        sViewsWithIds.put(R.id.search_edit, 4);
        sViewsWithIds.put(R.id.labelLayout, 5);
        sViewsWithIds.put(R.id.ll_content, 6);
        sViewsWithIds.put(R.id.tab_layout, 7);
        sViewsWithIds.put(R.id.viewpager, 8);
    }

    private long dirtyFlags = -1;
    // views
    @NonNull
    public final android.widget.ImageView backIcon;
    @NonNull
    public final com.dratavan.cutesound.ui.widget.SearchLabelLayout labelLayout;
    @NonNull
    public final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.EditText searchEdit;
    @NonNull
    public final android.widget.ImageView searchIcon;
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    @NonNull
    public final android.widget.TextView cancelText;
    // values
    @Nullable
    private android.view.View.OnClickListener clickListener;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    public SearchTabBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The nine slots cover indices 0 to 8, the highest being viewpager's 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // views
        this.backIcon = (android.widget.ImageView) bindings[1];
        this.backIcon.setTag(null);
        this.labelLayout = (com.dratavan.cutesound.ui.widget.SearchLabelLayout) bindings[5];
        this.contentLayout = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchEdit = (android.widget.EditText) bindings[4];
        this.searchIcon = (android.widget.ImageView) bindings[3];
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[7];
        this.cancelText = (android.widget.TextView) bindings[2];
        this.cancelText.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any earlier bits with the invalidation bit alone. The bit still falls
            // inside the 0x3 mask, so the listener is reapplied.
            dirtyFlags = 0x2;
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
        // Only id 11 is recognized. A value that is not an OnClickListener throws
        // ClassCastException, and null removes the listener on the next pass.
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing inside the lock lets a listener set during this pass raise bit 0x1 again for the
        // following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListenerJavaLangObjectNull = this.clickListener;

        // Mask 0x3 covers both the setter bit 0x1 and the invalidation bit 0x2, so either one
        // reapplies the listener. Flags of 0 skip the block.
        if ((dirtyFlags & 0x3) != 0) {
            this.backIcon.setOnClickListener(clickListenerJavaLangObjectNull);
            this.cancelText.setOnClickListener(clickListenerJavaLangObjectNull);
        }
    }
}
