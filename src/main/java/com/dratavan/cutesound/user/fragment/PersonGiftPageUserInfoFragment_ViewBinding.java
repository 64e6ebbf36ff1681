/*
 * Butter Knife binding for the gift page fragment. The constructor looks up five views in the
 * inflated layout by id and assigns them to the fragment's fields, matching its BindView
 * annotations. unbind drops this binding's reference to the fragment and nulls those fields.
 */
package com.dratavan.cutesound.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

public class PersonGiftPageUserInfoFragment_ViewBinding implements Unbinder {
    private PersonGiftPageUserInfoFragment target;

    @UiThread
    public PersonGiftPageUserInfoFragment_ViewBinding(PersonGiftPageUserInfoFragment target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has another type; the quoted field
        // name is used in that error message.
        target.mHeMeGift = Utils.findRequiredViewAsType(source, R.id.he_me_gift, "field 'mHeMeGift'", TextView.class);
        target.mGiftNum = Utils.findRequiredViewAsType(source, R.id.receiver_gift_number, "field 'mGiftNum'", TextView.class);
        target.mGiftCategory = Utils.findRequiredViewAsType(source, R.id.category_gift_number, "field 'mGiftCategory'", TextView.class);
        target.mGiftNoDataHint = Utils.findRequiredViewAsType(source, R.id.gift_tv_no_data_hint, "field 'mGiftNoDataHint'", TextView.class);
        target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_recycler_view, "field 'mGiftRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonGiftPageUserInfoFragment target = this.target;
        // A second unbind throws because target was already cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeMeGift = null;
        target.mGiftNum = null;
        target.mGiftCategory = null;
        target.mGiftNoDataHint = null;
        target.mGiftRecyclerView = null;
    }
}
