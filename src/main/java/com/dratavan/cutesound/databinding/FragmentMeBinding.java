/*
 * Turns one click listener and one MinePageInfo into view state for the me tab. Both setters store
 * their value, raise the single dirty bit 0x1 and ask for a rebind. executeBindings later takes
 * and clears that bit under the lock and rewrites every bound view in one go, so nothing is
 * rebound per variable. The constructor maps the views once, then invalidateAll schedules the
 * first pass, which attaches the listener even before any page info is set.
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
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.user.bean.MinePageInfo;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding for fragment_me: the profile head, balances, banner and the entries of the me tab, found by id; the click variable (11) goes to every entry, the page info fills the nick and counts.
 */
public class FragmentMeBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is left for the
     * root, so the slots run from 1 to 29 and the size passed in the constructor must be 30.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_user_head, 1);
        sViewsWithIds.put(R.id.iv_avatar_head_wear, 2);
        sViewsWithIds.put(R.id.cl_user_info, 3);
        sViewsWithIds.put(R.id.tv_nick, 4);
        sViewsWithIds.put(R.id.iv_gender, 5);
        sViewsWithIds.put(R.id.iv_name_plate, 6);
        sViewsWithIds.put(R.id.tv_follow_num, 7);
        sViewsWithIds.put(R.id.tv_fans_num, 8);
        sViewsWithIds.put(R.id.tv_moment_count, 9);
        sViewsWithIds.put(R.id.tv_gold_num, 10);
        sViewsWithIds.put(R.id.tv_diamond_num, 11);
        sViewsWithIds.put(R.id.banner_view, 12);
        sViewsWithIds.put(R.id.ll_user_dress, 13);
        sViewsWithIds.put(R.id.ll_user_dynamics, 14);
        sViewsWithIds.put(R.id.ll_user_crown, 15);
        sViewsWithIds.put(R.id.ll_user_present, 16);
        sViewsWithIds.put(R.id.ll_user_realcheck, 17);
        sViewsWithIds.put(R.id.ll_user_attentions, 18);
        sViewsWithIds.put(R.id.ll_user_fans, 19);
        sViewsWithIds.put(R.id.ll_user_task, 20);
        sViewsWithIds.put(R.id.me_item_watch_room, 21);
        sViewsWithIds.put(R.id.me_item_room, 22);
        sViewsWithIds.put(R.id.me_item_wallet, 23);
        sViewsWithIds.put(R.id.me_item_income, 24);
        sViewsWithIds.put(R.id.me_item_red_packet, 25);
        sViewsWithIds.put(R.id.me_item_level, 26);
        sViewsWithIds.put(R.id.me_item_about, 27);
        sViewsWithIds.put(R.id.me_item_setting, 28);
        sViewsWithIds.put(R.id.me_item_teenage, 29);
    }

    @NonNull
    public final ImageView ivUserHead;
    @NonNull
    public final ImageView ivAvatarHeadWear;
    @NonNull
    public final LinearLayout clUserInfo;
    @NonNull
    public final TextView tvNick;
    /**
     * Like ivNamePlate, tvMomentCount, tvGoldNum, tvDiamondNum and bannerView, this view gets no
     * value in executeBindings, so whatever holds the binding must set it through the field.
     */
    @NonNull
    public final ImageView ivGender;
    @NonNull
    public final ImageView ivNamePlate;
    @NonNull
    public final TextView tvFollowNum;
    @NonNull
    public final TextView tvFansNum;
    @NonNull
    public final TextView tvMomentCount;
    @NonNull
    public final TextView tvGoldNum;
    @NonNull
    public final TextView tvDiamondNum;
    @NonNull
    public final BannerViewPager bannerView;
    @NonNull
    public final TextView llUserDress;
    @NonNull
    public final TextView llUserDynamics;
    @NonNull
    public final TextView llUserCrown;
    @NonNull
    public final TextView llUserPresent;
    @NonNull
    public final TextView llUserRealcheck;
    @NonNull
    public final TextView llUserAttentions;
    @NonNull
    public final TextView llUserFans;
    @NonNull
    public final TextView llUserTask;
    @NonNull
    public final TextView meItemWatchRoom;
    @NonNull
    public final TextView meItemRoom;
    @NonNull
    public final TextView meItemWallet;
    @NonNull
    public final TextView meItemIncome;
    @NonNull
    public final TextView meItemRedPacket;
    @NonNull
    public final TextView meItemLevel;
    @NonNull
    public final TextView meItemAbout;
    @NonNull
    public final TextView meItemSetting;
    @NonNull
    public final TextView meItemTeenage;
    /**
     * Shared by all twenty clickable views; null detaches their listeners on the next pass.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Read only in executeBindings. When it is null, the nick and the counts keep the text they
     * last had and the avatar is not loaded again.
     */
    @Nullable
    private MinePageInfo mMinePageInfo;
    /**
     * Starts at -1 so the binding reports pending work from the moment it is built; invalidateAll
     * in the constructor narrows it to 0x1, the one bit every change uses.
     */
    private long mDirtyFlags = -1;

    public FragmentMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Finds the root and the 29 id-mapped views in one walk of the tree; index i in the result
        // holds the view mapped to i.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, null, sViewsWithIds);
        this.ivUserHead = (ImageView) bindings[1];
        this.ivAvatarHeadWear = (ImageView) bindings[2];
        this.clUserInfo = (LinearLayout) bindings[3];
        this.tvNick = (TextView) bindings[4];
        this.ivGender = (ImageView) bindings[5];
        this.ivNamePlate = (ImageView) bindings[6];
        this.tvFollowNum = (TextView) bindings[7];
        this.tvFansNum = (TextView) bindings[8];
        this.tvMomentCount = (TextView) bindings[9];
        this.tvGoldNum = (TextView) bindings[10];
        this.tvDiamondNum = (TextView) bindings[11];
        this.bannerView = (BannerViewPager) bindings[12];
        this.llUserDress = (TextView) bindings[13];
        this.llUserDynamics = (TextView) bindings[14];
        this.llUserCrown = (TextView) bindings[15];
        this.llUserPresent = (TextView) bindings[16];
        this.llUserRealcheck = (TextView) bindings[17];
        this.llUserAttentions = (TextView) bindings[18];
        this.llUserFans = (TextView) bindings[19];
        this.llUserTask = (TextView) bindings[20];
        this.meItemWatchRoom = (TextView) bindings[21];
        this.meItemRoom = (TextView) bindings[22];
        this.meItemWallet = (TextView) bindings[23];
        this.meItemIncome = (TextView) bindings[24];
        this.meItemRedPacket = (TextView) bindings[25];
        this.meItemLevel = (TextView) bindings[26];
        this.meItemAbout = (TextView) bindings[27];
        this.meItemSetting = (TextView) bindings[28];
        this.meItemTeenage = (TextView) bindings[29];
        // The root's tag is cleared after mapping, then setRootTag attaches this binding to the
        // root view.
        root.setTag(null);
        this.setRootTag(root);
        // Schedules the first executeBindings, so the listener and any page info reach the views
        // without a setter call.
        this.invalidateAll();
    }

    /**
     * Assigning the bit instead of or-ing it loses nothing, because 0x1 is the only flag this
     * binding uses.
     */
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

    /**
     * Returns true only for id 11. Any other id, including one meant for the page info, returns
     * false and stores nothing, so the page info must go through setMinePageInfo.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the generated id of the click variable.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the listener before it raises the flag, so the pass that reads mClick sees the new
     * value. requestRebind folds several calls in a row into one later pass.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.requestRebind();
    }

    /**
     * Uses the same single flag as setClick, so a new page info also reattaches all twenty
     * listeners.
     */
    public void setMinePageInfo(@Nullable MinePageInfo minePageInfo) {
        this.mMinePageInfo = minePageInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, since the super call passes 0 field slots, so no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and zeroed in one locked step. A setter that runs during this
            // pass raises the flag again and gets a later pass of its own.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if (dirtyFlags != 0) {
            this.clUserInfo.setOnClickListener(mClick);
            this.llUserDress.setOnClickListener(mClick);
            this.llUserDynamics.setOnClickListener(mClick);
            this.llUserCrown.setOnClickListener(mClick);
            this.llUserPresent.setOnClickListener(mClick);
            this.llUserRealcheck.setOnClickListener(mClick);
            this.llUserAttentions.setOnClickListener(mClick);
            this.llUserFans.setOnClickListener(mClick);
            this.llUserTask.setOnClickListener(mClick);
            this.ivUserHead.setOnClickListener(mClick);
            this.ivAvatarHeadWear.setOnClickListener(mClick);
            this.meItemWatchRoom.setOnClickListener(mClick);
            this.meItemRoom.setOnClickListener(mClick);
            this.meItemWallet.setOnClickListener(mClick);
            this.meItemIncome.setOnClickListener(mClick);
            this.meItemRedPacket.setOnClickListener(mClick);
            this.meItemLevel.setOnClickListener(mClick);
            this.meItemAbout.setOnClickListener(mClick);
            this.meItemSetting.setOnClickListener(mClick);
            this.meItemTeenage.setOnClickListener(mClick);
            if (mMinePageInfo != null) {
                this.tvNick.setText(mMinePageInfo.getNick());
                // String.valueOf renders the count as text, so a follow count of 12 shows as "12";
                // an int passed straight to setText would be taken as a string resource id.
                this.tvFollowNum.setText(String.valueOf(mMinePageInfo.getFollowNum()));
                this.tvFansNum.setText(String.valueOf(mMinePageInfo.getFansNum()));
                // The avatar goes through the project's binding adapter with the head view; only
                // the user head gets it, not the head-wear view.
                ViewAdapter.setAvatarUrl(this.ivUserHead, mMinePageInfo.getAvatar());
            }
        }
    }
}
