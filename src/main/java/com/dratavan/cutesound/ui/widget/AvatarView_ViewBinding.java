/*
 * ButterKnife binding for AvatarView. The constructor looks up five views by id in the source view
 * and assigns them to the widget's fields; Utils.findRequiredView throws when an id is missing.
 * unbind nulls those fields, and a second unbind throws IllegalStateException. AvatarView.init
 * reaches the one-argument constructor through ButterKnife.bind(this).
 */
package com.dratavan.cutesound.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class AvatarView_ViewBinding implements Unbinder {
    private AvatarView target;

    @UiThread
    public AvatarView_ViewBinding(AvatarView target) {
        // The widget is both target and source, so ids are searched among its own inflated
        // children.
        this(target, target);
    }

    @UiThread
    public AvatarView_ViewBinding(AvatarView target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.ivAvatarHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'ivAvatarHeadWear'", ImageView.class);
        target.imLiveBg = Utils.findRequiredViewAsType(source, R.id.im_live_bg, "field 'imLiveBg'", ImageView.class);
        target.tvRoomTag = Utils.findRequiredViewAsType(source, R.id.tv_room_tag, "field 'tvRoomTag'", TextView.class);
        target.placeholder = Utils.findRequiredView(source, R.id.view_placeholder, "field 'placeholder'");
    }

    @CallSuper
    @Override
    public void unbind() {
        AvatarView target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind hits the already-cleared
        // check.
        this.target = null;

        target.ivAvatar = null;
        target.ivAvatarHeadWear = null;
        target.imLiveBg = null;
        target.tvRoomTag = null;
        target.placeholder = null;
    }
}
