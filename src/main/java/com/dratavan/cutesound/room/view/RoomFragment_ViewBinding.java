/*
 * Binds RoomFragment's five annotated view fields to views in the inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts it to the field's
 * type. unbind nulls the fields and the target, so a second unbind throws.
 */
package com.dratavan.cutesound.room.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class RoomFragment_ViewBinding implements Unbinder {
    private RoomFragment target;

    @UiThread
    public RoomFragment_ViewBinding(RoomFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or the view has another type.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tab_layout_room, "field 'mIndicator'", MagicIndicator.class);
        target.searchIcon = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_room_pager_search, "field 'searchIcon'", Button.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_room, "field 'mViewPager'", ViewPager.class);
        target.user_avatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info, "field 'user_avatar'", ImageView.class);
        target.ic_ranking = Utils.findRequiredViewAsType(source, R.id.ic_ranking, "field 'ic_ranking'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used, which the null check above relies on.
        this.target = null;

        target.mIndicator = null;
        target.searchIcon = null;
        target.mViewPager = null;
        target.user_avatar = null;
        target.ic_ranking = null;
    }
}
