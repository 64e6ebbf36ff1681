/*
 * Binds the red-record screen. The back button gets the click listener, and the header avatar and
 * nick come from a UserInfo. The totals, stats, tabs and pager are only looked up for other code
 * to fill. setClick and setUserInfo mark bits 0x1 and 0x2, and invalidateAll marks 0x4.
 * executeBindings masks the bits so each bound view is refreshed only for its own bit or a full
 * rebind. Nothing is observed, so a change inside the same UserInfo object shows only after
 * setUserInfo or invalidateAll is called again.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * Binding for activity_red_record: the back button takes the click listener, the user's avatar and
 * nick head the totals. Bits: 0x1 the click listener, 0x2 the user info, 0x4 a full rebind.
 */
public class RedRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 12 are found by id. Slots 1 to 3 have no entry here: they carry expressions and
     * are found through their tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_total_title, 4);
        sViewsWithIds.put(R.id.tv_total_amount, 5);
        sViewsWithIds.put(R.id.tv_unit, 6);
        sViewsWithIds.put(R.id.receive_stats_layout, 7);
        sViewsWithIds.put(R.id.tv_receive_count, 8);
        sViewsWithIds.put(R.id.tv_luckiest_count, 9);
        sViewsWithIds.put(R.id.tv_send_count, 10);
        sViewsWithIds.put(R.id.tab_indicator, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivBack;
    /**
     * Kept private because only executeBindings writes the avatar and the nick.
     */
    @NonNull
    private final CircleImageView avatar;
    @NonNull
    private final TextView nick;
    @NonNull
    public final TextView tvTotalTitle;
    @NonNull
    public final TextView tvTotalAmount;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final LinearLayout receiveStatsLayout;
    @NonNull
    public final TextView tvReceiveCount;
    @NonNull
    public final TextView tvLuckiestCount;
    @NonNull
    public final TextView tvSendCount;
    @NonNull
    public final SlidingTabLayout tabIndicator;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private UserInfo mUserInfo;
    /**
     * The -1 start value is overwritten with 0x4 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public RedRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved, so no field of UserInfo is watched.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root and the three views with expressions have their tags cleared once found.
        this.mboundView0.setTag(null);
        this.ivBack = (ImageView) bindings[1];
        this.ivBack.setTag(null);
        this.avatar = (CircleImageView) bindings[2];
        this.avatar.setTag(null);
        this.nick = (TextView) bindings[3];
        this.nick.setTag(null);
        this.tvTotalTitle = (TextView) bindings[4];
        this.tvTotalAmount = (TextView) bindings[5];
        this.tvUnit = (TextView) bindings[6];
        this.receiveStatsLayout = (LinearLayout) bindings[7];
        this.tvReceiveCount = (TextView) bindings[8];
        this.tvLuckiestCount = (TextView) bindings[9];
        this.tvSendCount = (TextView) bindings[10];
        this.tabIndicator = (SlidingTabLayout) bindings[11];
        this.viewPager = (ViewPager) bindings[12];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x4 is set, and both masks in executeBindings include it, so a full pass
            // applies the listener and the user header.
            this.mDirtyFlags = 0x4L;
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
        // 11 is the click listener and 64 the user info. Any other id returns false.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        if (64 == variableId) {
            setUserInfo((UserInfo) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Only the header bit is marked, so the back button's listener is not set again.
     */
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there is no change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener click = this.mClick;
        UserInfo userInfo = this.mUserInfo;
        // 0x5 is the listener bit or the full-rebind bit, and 0x6 is the user bit or the
        // full-rebind bit. With dirty bits 0x2 alone, 0x2 & 0x5 is 0, so the listener is skipped,
        // while 0x2 & 0x6 is 0x2, so the header is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivBack.setOnClickListener(click);
        }
        // A null user shows no avatar and no nick.
        if ((dirtyFlags & 0x6L) != 0) {
            ViewAdapter.setAvatarUrl(this.avatar, userInfo != null ? userInfo.getAvatar() : null);
            TextViewBindingAdapter.setText(this.nick, userInfo != null ? userInfo.getNick() : null);
        }
    }
}
