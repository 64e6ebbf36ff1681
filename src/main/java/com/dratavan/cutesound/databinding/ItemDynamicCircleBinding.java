/*
 * Finds the twelve child views of item_dynamic_circle by resource id and exposes them as public
 * final fields for code outside to fill, with no variables or expressions of its own. The static
 * table pairs each id with a slot in the array that mapBindings returns, and the constructor casts
 * each slot to its widget type. The dirty flag only records whether the single, empty rebind pass
 * has run yet.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for item_dynamic_circle: its views found by id.
 */
public class ItemDynamicCircleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the index the view lands at in the bindings array; slot 0 is the root's,
        // so twelve ids need 13 slots.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.nick_name, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_topic, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.iv_play_video, 6);
        sViewsWithIds.put(R.id.ll_voice, 7);
        sViewsWithIds.put(R.id.iv_voice, 8);
        sViewsWithIds.put(R.id.iv_voice_anim, 9);
        sViewsWithIds.put(R.id.tv_total_count, 10);
        sViewsWithIds.put(R.id.tv_thumbsup, 11);
        sViewsWithIds.put(R.id.iv_like, 12);
    }

    @NonNull
    public final ImageView avatar;
    @NonNull
    public final TextView nickName;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView topicText;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LinearLayout voiceLayout;
    @NonNull
    public final ImageView voiceIcon;
    @NonNull
    public final ImageView voiceAnim;
    @NonNull
    public final TextView totalCountText;
    @NonNull
    public final TextView thumbsupText;
    @NonNull
    public final ImageView likeIcon;
    private long mDirtyFlags = -1;

    public ItemDynamicCircleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 13 must exceed the largest index in sViewsWithIds (12), or reading
        // bindings[12] below would fall outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        this.nickName = (TextView) bindings[2];
        this.contentText = (TextView) bindings[3];
        this.topicText = (TextView) bindings[4];
        this.coverImage = (ImageView) bindings[5];
        this.playIcon = (ImageView) bindings[6];
        this.voiceLayout = (LinearLayout) bindings[7];
        this.voiceIcon = (ImageView) bindings[8];
        this.voiceAnim = (ImageView) bindings[9];
        this.totalCountText = (TextView) bindings[10];
        this.thumbsupText = (TextView) bindings[11];
        this.likeIcon = (ImageView) bindings[12];
        // The root carries no binding expression, so its tag is cleared before setRootTag ties
        // this binding to it.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // This only resets the flag: with no expressions, the pass writes nothing to the views,
        // and hasPendingBindings returns false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
