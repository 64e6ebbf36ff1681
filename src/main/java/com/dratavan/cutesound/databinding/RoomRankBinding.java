/*
 * Holds typed references to the room ranking screen and keeps one included layout, bound as
 * ItemRoomRankBinding, in step with it. The screen has an app bar with the top three entries
 * (avatars, name and level tag views, amounts), a SwipeRefreshLayout with the rank RecyclerView,
 * and empty-state views. There are no variables of its own, and the one observable slot belongs to
 * the included binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each forward to rankingLayout, so invalidating or rebinding this binding also reaches the child.
 */
package com.dratavan.cutesound.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.TagsView;

public class RoomRankBinding extends ViewDataBinding {
    /**
     * 35 slots, matching the view count given to mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(35);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include sits inside the view at index 1 (contentLayout) and its binding takes index
        // 2; index 0 is the root.
        sIncludes.setIncludes(1, new String[]{"item_ranking_layout"}, new int[]{2}, new int[]{R.layout.item_ranking_layout});
        // Each remaining view, at indices 3 to 34, is found by id.
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.imageView10, 4);
        sViewsWithIds.put(R.id.layout_top_2, 5);
        sViewsWithIds.put(R.id.iv_top_2_avatar, 6);
        sViewsWithIds.put(R.id.layout_top_1, 7);
        sViewsWithIds.put(R.id.iv_top_1_avatar, 8);
        sViewsWithIds.put(R.id.layout_top_3, 9);
        sViewsWithIds.put(R.id.iv_top_3_avatar, 10);
        sViewsWithIds.put(R.id.view2, 11);
        sViewsWithIds.put(R.id.imageView9, 12);
        sViewsWithIds.put(R.id.top_2_tags_view_name, 13);
        sViewsWithIds.put(R.id.img_no1, 14);
        sViewsWithIds.put(R.id.top_1_tags_view_name, 15);
        sViewsWithIds.put(R.id.imageView11, 16);
        sViewsWithIds.put(R.id.top_3_tags_view_name, 17);
        sViewsWithIds.put(R.id.linearLayout4, 18);
        sViewsWithIds.put(R.id.top_2_tags_view_level, 19);
        sViewsWithIds.put(R.id.linearLayout7, 20);
        sViewsWithIds.put(R.id.top_3_tags_view_level, 21);
        sViewsWithIds.put(R.id.linearLayout3, 22);
        sViewsWithIds.put(R.id.top_1_tags_view_level, 23);
        sViewsWithIds.put(R.id.top2_tt, 24);
        sViewsWithIds.put(R.id.top2_amount, 25);
        sViewsWithIds.put(R.id.top1_winner, 26);
        sViewsWithIds.put(R.id.top1_amount, 27);
        sViewsWithIds.put(R.id.top3_tt, 28);
        sViewsWithIds.put(R.id.top3_amount, 29);
        sViewsWithIds.put(R.id.swipe_refresh, 30);
        sViewsWithIds.put(R.id.recycler_room_rank_list, 31);
        sViewsWithIds.put(R.id.emptyBg, 32);
        sViewsWithIds.put(R.id.emptyBg1, 33);
        sViewsWithIds.put(R.id.message_list_empty_hint, 34);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout emptyBackground;
    @NonNull
    public final ImageView emptyBackground1;
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView11;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imgNo1;
    @Nullable
    public final ItemRoomRankBinding rankingLayout;
    @NonNull
    public final RecyclerView roomRankList;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView top1Amount;
    @NonNull
    public final CircleImageView top1Avatar;
    @NonNull
    public final TagsView top1TagsViewLevel;
    @NonNull
    public final TagsView top1TagsViewName;
    @NonNull
    public final ImageView top1Winner;
    @NonNull
    public final TextView top2Amount;
    @NonNull
    public final CircleImageView top2Avatar;
    @NonNull
    public final TagsView top2TagsViewLevel;
    @NonNull
    public final TagsView top2TagsViewName;
    @NonNull
    public final TextView top2Tt;
    @NonNull
    public final TextView top3Amount;
    @NonNull
    public final CircleImageView top3Avatar;
    @NonNull
    public final TagsView top3TagsViewLevel;
    @NonNull
    public final TagsView top3TagsViewName;
    @NonNull
    public final TextView top3Tt;
    @NonNull
    public final View view2;
    private long mDirtyFlags = -1;

    public RoomRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable slot, used for the included binding and handled by case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Only the root and contentLayout are located by tag, so theirs are the only tags cleared
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[3];
        this.emptyBackground = (RelativeLayout) bindings[32];
        this.emptyBackground1 = (ImageView) bindings[33];
        this.imageView10 = (ImageView) bindings[4];
        this.imageView11 = (ImageView) bindings[16];
        this.imageView9 = (ImageView) bindings[12];
        this.imgNo1 = (ImageView) bindings[14];
        this.rankingLayout = (ItemRoomRankBinding) bindings[2];
        // Makes this binding the child's container, so the child's rebind requests go through this
        // binding and its pending work runs from executeBindings here.
        setContainedBinding(this.rankingLayout);
        this.top1Avatar = (CircleImageView) bindings[8];
        this.top2Avatar = (CircleImageView) bindings[6];
        this.top3Avatar = (CircleImageView) bindings[10];
        this.layoutTop1 = (RelativeLayout) bindings[7];
        this.layoutTop2 = (RelativeLayout) bindings[5];
        this.layoutTop3 = (RelativeLayout) bindings[9];
        this.linearLayout3 = (LinearLayout) bindings[22];
        this.linearLayout4 = (LinearLayout) bindings[18];
        this.linearLayout7 = (LinearLayout) bindings[20];
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyHint = (TextView) bindings[34];
        this.roomRankList = (RecyclerView) bindings[31];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[30];
        this.top1Amount = (TextView) bindings[27];
        this.top1TagsViewLevel = (TagsView) bindings[23];
        this.top1TagsViewName = (TagsView) bindings[15];
        this.top1Winner = (ImageView) bindings[26];
        this.top2Amount = (TextView) bindings[25];
        this.top2TagsViewLevel = (TagsView) bindings[19];
        this.top2TagsViewName = (TagsView) bindings[13];
        this.top2Tt = (TextView) bindings[24];
        this.top3Amount = (TextView) bindings[29];
        this.top3TagsViewLevel = (TagsView) bindings[21];
        this.top3TagsViewName = (TagsView) bindings[17];
        this.top3Tt = (TextView) bindings[28];
        this.view2 = (View) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full pass; 0x1 is set only by a change reported on the included binding.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind of this binding also rebinds every view
        // in the included layout.
        rankingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending when the child has pending work, even if its own flags
        // are zero.
        if (rankingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on to the child, so both bindings follow the same lifecycle.
        rankingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRankingLayout((ItemRoomRankBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRankingLayout(ItemRoomRankBinding RankingLayout, int fieldId) {
        // Only fieldId 0 on the included binding sets bit 0x1; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each pass runs the child's pending bindings through executeBindingsOn; this layout has
        // no values of its own to apply.
        executeBindingsOn(rankingLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

	/**
	 * Assigned in the constructor: layoutTop3 from index 9, layoutTop2 from 5 and layoutTop1 from
	 * 7; among the LinearLayouts below, linearLayout7 comes from 20, linearLayout4 from 18 and
	 * linearLayout3 from 22.
	 */
	@NonNull
	public final android.widget.RelativeLayout layoutTop3;
	@NonNull
	public final android.widget.RelativeLayout layoutTop2;
	@NonNull
	public final android.widget.RelativeLayout layoutTop1;
	@NonNull
	public final android.widget.LinearLayout linearLayout7;
	@NonNull
	public final android.widget.LinearLayout linearLayout4;
	@NonNull
	public final android.widget.LinearLayout linearLayout3;
}
