/*
 * Looks up eight child views of an inflated topic item by resource id and exposes them as public
 * fields: two images, five texts and a vote bar. No values are bound from code. The constructor
 * fills the fields from the array that mapBindings returns, then marks the binding dirty so the
 * framework schedules a pass, and that pass only resets the flags.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.widget.VoteLineView;

/**
 * Binding for item_topic_square: its views found by id.
 */
public class ItemTopicSquareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_topic_cover, 1);
        sViewsWithIds.put(R.id.iv_topic_category, 2);
        sViewsWithIds.put(R.id.tv_topic_comment, 3);
        sViewsWithIds.put(R.id.tv_topic_vote_tag, 4);
        sViewsWithIds.put(R.id.tv_topic_participants, 5);
        sViewsWithIds.put(R.id.vlv_topic_square, 6);
        sViewsWithIds.put(R.id.tv_topic_yes, 7);
        sViewsWithIds.put(R.id.tv_topic_no, 8);
    }

    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final ImageView categoryIcon;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView voteTag;
    @NonNull
    public final TextView participantText;
    @NonNull
    public final VoteLineView voteBar;
    @NonNull
    public final TextView yesText;
    @NonNull
    public final TextView noText;
    private long mDirtyFlags = -1;

    public ItemTopicSquareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 plus the eight ids above. Each cast below must match the
        // widget type in the layout, or construction fails with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.categoryIcon = (ImageView) bindings[2];
        this.commentText = (TextView) bindings[3];
        this.voteTag = (TextView) bindings[4];
        this.participantText = (TextView) bindings[5];
        this.voteBar = (VoteLineView) bindings[6];
        this.yesText = (TextView) bindings[7];
        this.noText = (TextView) bindings[8];
        // Clears the root's tag once mapping has read it; setRootTag then stores this binding on
        // the root so it can be fetched from the view.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The constructor's call also lands here and replaces the initial -1 with one bit, so
            // hasPendingBindings stays true until the scheduled pass runs.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and resetting happen under one lock, so a flag raised by another thread in
        // between is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
