/*
 * Binds an inflated view tree to typed fields. The static block gives each of 54 view ids a slot
 * index, the constructor has mapBindings collect the views into a 55-slot array, and each public
 * field is cast from its slot once. Slot 0 is the root SwipeRefreshLayout. No variables or
 * observables are bound, so the dirty-flag methods only record whether a rebind is pending, and
 * executeBindings clears that flag without touching any view. The fields are public and final, so
 * callers reach views through them instead of searching the tree.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeRoomBinding extends ViewDataBinding {
    /**
     * Null, so mapBindings is given no included-layout table and no nested binding objects are
     * built for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array built in the constructor. It is filled
     * once in the static block and shared by all instances.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Like every view field below, this is set once in the constructor by casting the slot that
     * sViewsWithIds gives its id. A view of another class in that slot fails the cast with
     * ClassCastException.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final com.zhpan.bannerview.BannerViewPager bannerView;

    @NonNull
    public final com.anbetter.danmuku.DanMuParentView danMuParentView;

    @NonNull
    public final com.anbetter.danmuku.DanMuView danmakuContainerRoom;

    @NonNull
    public final ImageView icLittleChat1;

    @NonNull
    public final ImageView icLittleChat2;

    @NonNull
    public final ImageView icon_tab1;

    @NonNull
    public final ImageView icon_tab2;

    @NonNull
    public final ImageView icon_tab3;

    @NonNull
    public final ImageView icon_tab4;

    @NonNull
    public final ImageView icon_tab5;

    @NonNull
    public final ImageView icon_tab_bg_1;

    @NonNull
    public final ImageView icon_tab_bg_2;

    @NonNull
    public final ImageView icon_tab_bg_3;

    @NonNull
    public final ImageView icon_tab_bg_4;

    @NonNull
    public final ImageView icon_tab_bg_5;

    @NonNull
    public final ImageView ii10;

    @NonNull
    public final ImageView iiis;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView img_anim_top1;

    @NonNull
    public final ImageView img_anim_top2;

    @NonNull
    public final ImageView img_anim_top3;

    @NonNull
    public final ImageView img_little_chat;

    /**
     * The three RoundedImageView fields belong to the three top-room groups laid out at the static
     * block: img_top1 is slot 21, img_top2 slot 14 and img_top3 slot 27.
     */
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView img_top1;

    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView img_top2;

    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView img_top3;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_category_1;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_category_2;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_category_3;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_category_4;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_category_5;

    @NonNull
    public final com.danmu.impl.RoundLayout layoutRoundSvga;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_top_room_1;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_top_room_2;

    @NonNull
    public final android.support.constraint.ConstraintLayout layout_top_room_3;

    /**
     * live_num_n and room_name_n sit in the same top-room group as img_top_n. For room 1 these are
     * slots 24 and 25.
     */
    @NonNull
    public final TextView live_num_1;

    @NonNull
    public final TextView live_num_2;

    @NonNull
    public final TextView live_num_3;

    @NonNull
    public final android.support.constraint.ConstraintLayout ll_room_recommend;

    @NonNull
    public final android.support.constraint.ConstraintLayout ll_room_type_list;

    @NonNull
    public final android.support.constraint.ConstraintLayout main_plubic_room_msg;

    @NonNull
    public final android.support.v4.widget.NestedScrollView nsvTop;

    @NonNull
    public final TextView room_name_1;

    @NonNull
    public final TextView room_name_2;

    @NonNull
    public final TextView room_name_3;

    @NonNull
    public final android.support.v7.widget.RecyclerView rv_person_hot_room;

    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svg_rec_room_bg;

    @NonNull
    public final ImageView svga_bg_live;

    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView tv_person_hot_room;

    @NonNull
    public final TextView tv_tab1;

    @NonNull
    public final TextView tv_tab2;

    @NonNull
    public final TextView tv_tab3;

    @NonNull
    public final TextView tv_tab4;

    @NonNull
    public final TextView tv_tab5;
    /**
     * Bit field of pending rebinds, where any nonzero value means a pass is pending. The initial
     * -1 sets every bit, but the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root view, read back as swipeRefreshLayout, so the id slots here start
        // at 1.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.app_bar, 1);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.nsv_top, 2);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.banner_view, 3);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.main_plubic_room_msg, 4);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.danMuParentView, 5);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.danmaku_container_room, 6);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_little_chat, 7);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ic_little_chat1, 8);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ic_little_chat2, 9);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_room_recommend, 10);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_round_svga, 11);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.svg_rec_room_bg, 12);
        // Each top-room group takes six consecutive slots: container, RoundedImageView, animated
        // image, plain image, live_num and room_name. Room 2 uses 13 to 18, room 1 uses 20 to 25
        // and room 3 uses 26 to 31, with svga_bg_live at 19 between them.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_top_room_2, 13);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_top2, 14);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_anim_top2, 15);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.imageView10, 16);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.live_num_2, 17);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.room_name_2, 18);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.svga_bg_live, 19);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_top_room_1, 20);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_top1, 21);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_anim_top1, 22);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.iiis, 23);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.live_num_1, 24);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.room_name_1, 25);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_top_room_3, 26);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_top3, 27);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.img_anim_top3, 28);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ii10, 29);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.live_num_3, 30);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.room_name_3, 31);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.ll_room_type_list, 32);
        // Each category group takes four consecutive slots. Group n starts at 33 + 4(n - 1) with
        // its container, followed by icon_tab_bg_n, tv_tab_n and icon_tab_n. For n = 3 that gives
        // 41, 42, 43 and 44.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_category_1, 33);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab_bg_1, 34);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_tab1, 35);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab1, 36);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_category_2, 37);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab_bg_2, 38);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_tab2, 39);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab2, 40);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_category_3, 41);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab_bg_3, 42);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_tab3, 43);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab3, 44);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_category_4, 45);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab_bg_4, 46);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_tab4, 47);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab4, 48);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.layout_category_5, 49);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab_bg_5, 50);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_tab5, 51);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.icon_tab5, 52);
        // The last id slot is 54. Together with the root's slot 0, that is why the constructor
        // asks for an array of 55.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tv_person_hot_room, 53);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.rv_person_hot_room, 54);
    }

    /**
     * Must receive the inflated root whose descendants carry the ids listed in sViewsWithIds. The
     * tree is searched once here, so later reads of the fields involve no lookup.
     */
    public HomeRoomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the number of observer slots this binding keeps. With none, no observable is
        // ever registered to report through onFieldChange.
        super(bindingComponent, root, 0);
        // mapBindings walks the tree under root and stores each view whose id appears in
        // sViewsWithIds at that id's slot. An id absent from the tree leaves its slot null, and
        // the cast below then stores null in the field.
        final Object[] bindings = mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.bannerView = (com.zhpan.bannerview.BannerViewPager) bindings[3];
        this.danMuParentView = (com.anbetter.danmuku.DanMuParentView) bindings[5];
        this.danmakuContainerRoom = (com.anbetter.danmuku.DanMuView) bindings[6];
        this.icLittleChat1 = (ImageView) bindings[8];
        this.icLittleChat2 = (ImageView) bindings[9];
        this.icon_tab1 = (ImageView) bindings[36];
        this.icon_tab2 = (ImageView) bindings[40];
        this.icon_tab3 = (ImageView) bindings[44];
        this.icon_tab4 = (ImageView) bindings[48];
        this.icon_tab5 = (ImageView) bindings[52];
        this.icon_tab_bg_1 = (ImageView) bindings[34];
        this.icon_tab_bg_2 = (ImageView) bindings[38];
        this.icon_tab_bg_3 = (ImageView) bindings[42];
        this.icon_tab_bg_4 = (ImageView) bindings[46];
        this.icon_tab_bg_5 = (ImageView) bindings[50];
        this.ii10 = (ImageView) bindings[29];
        this.iiis = (ImageView) bindings[23];
        this.imageView10 = (ImageView) bindings[16];
        this.img_anim_top1 = (ImageView) bindings[22];
        this.img_anim_top2 = (ImageView) bindings[15];
        this.img_anim_top3 = (ImageView) bindings[28];
        this.img_little_chat = (ImageView) bindings[7];
        this.img_top1 = (com.makeramen.roundedimageview.RoundedImageView) bindings[21];
        this.img_top2 = (com.makeramen.roundedimageview.RoundedImageView) bindings[14];
        this.img_top3 = (com.makeramen.roundedimageview.RoundedImageView) bindings[27];
        this.layout_category_1 = (android.support.constraint.ConstraintLayout) bindings[33];
        this.layout_category_2 = (android.support.constraint.ConstraintLayout) bindings[37];
        this.layout_category_3 = (android.support.constraint.ConstraintLayout) bindings[41];
        this.layout_category_4 = (android.support.constraint.ConstraintLayout) bindings[45];
        this.layout_category_5 = (android.support.constraint.ConstraintLayout) bindings[49];
        this.layoutRoundSvga = (com.danmu.impl.RoundLayout) bindings[11];
        this.layout_top_room_1 = (android.support.constraint.ConstraintLayout) bindings[20];
        this.layout_top_room_2 = (android.support.constraint.ConstraintLayout) bindings[13];
        this.layout_top_room_3 = (android.support.constraint.ConstraintLayout) bindings[26];
        this.live_num_1 = (TextView) bindings[24];
        this.live_num_2 = (TextView) bindings[17];
        this.live_num_3 = (TextView) bindings[30];
        this.ll_room_recommend = (android.support.constraint.ConstraintLayout) bindings[10];
        this.ll_room_type_list = (android.support.constraint.ConstraintLayout) bindings[32];
        this.main_plubic_room_msg = (android.support.constraint.ConstraintLayout) bindings[4];
        this.nsvTop = (android.support.v4.widget.NestedScrollView) bindings[2];
        this.room_name_1 = (TextView) bindings[25];
        this.room_name_2 = (TextView) bindings[18];
        this.room_name_3 = (TextView) bindings[31];
        this.rv_person_hot_room = (android.support.v7.widget.RecyclerView) bindings[54];
        this.svg_rec_room_bg = (com.opensource.svgaplayer.SVGAImageView) bindings[12];
        this.svga_bg_live = (ImageView) bindings[19];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[0];
        // Resets the root's tag to null once the root sits in slot 0. setRootTag below then
        // attaches this binding to root.
        this.swipeRefreshLayout.setTag(null);
        this.tv_person_hot_room = (TextView) bindings[53];
        this.tv_tab1 = (TextView) bindings[35];
        this.tv_tab2 = (TextView) bindings[39];
        this.tv_tab3 = (TextView) bindings[43];
        this.tv_tab4 = (TextView) bindings[47];
        this.tv_tab5 = (TextView) bindings[51];
        // Records this binding on root so it can be retrieved again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass. With no bound values, that pass only
        // clears the flag.
        invalidateAll();
    }

    /**
     * Sets the flag word to 0x1 instead of OR-ing into it, so earlier bits are discarded.
     * requestRebind is called after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag word under the same lock that invalidateAll and executeBindings use. It
     * returns true for any nonzero value, such as 0x1 after invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes and zeroes the flag word under the lock, so a flag set during the pass is kept for the
     * next one. The snapshot in dirtyFlags goes no further because no view depends on a bound
     * value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * No observables are registered, so every change report is declined with false and no rebind
     * is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    /**
     * Returns true for every id without storing the value, so a caller setting any variable sees
     * success while no view changes.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
