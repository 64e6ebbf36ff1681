/*
 * ButterKnife binding for RoomNewUserListFragment. The constructor looks up the three gender radio
 * buttons and their RadioGroup in the source view and stores them in the fragment's fields. unbind
 * clears those fields again.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

/**
 * Copies the gender filter's views into the fragment. findRequiredViewAsType throws if an id is
 * missing or its view has another type.
 */
public class RoomNewUserListFragment_ViewBinding implements Unbinder {
    private RoomNewUserListFragment target;

    @UiThread
    public RoomNewUserListFragment_ViewBinding(RoomNewUserListFragment target, View source) {
        // Kept so unbind can reach the same fragment; unbind sets it to null.
        this.target = target;

        target.filterMaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_male, "field 'filterMaleButton'", RadioButton.class);
        target.filterFemaleButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_female, "field 'filterFemaleButton'", RadioButton.class);
        target.filterAllButton = Utils.findRequiredViewAsType(source, R.id.rb_filter_all, "field 'filterAllButton'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_filter_gender, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomNewUserListFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected while the fragment instance
        // lives on.
        target.filterMaleButton = null;
        target.filterFemaleButton = null;
        target.filterAllButton = null;
        target.radioGroup = null;
    }
}
