/*
 * Binds a red-packet panel to a UserInfo and a click listener, and embeds a binding for the
 * included layout_head_red. setUserInfo and setClickListener store their value, set a dirty bit
 * and request a rebind. executeBindings then derives the avatar, nick, gender icon, name plate and
 * wealth and charm level images from the user, attaches the listener to four views and finally
 * runs the included binding. Invalidation, pending-binding checks and the lifecycle owner are
 * passed on to the include so the two stay in step. The remaining views are only located by id.
 */
package com.dratavan.cutesound.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;

public class RedPacketUserBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout checkRedPacketLayout;
    @NonNull
    public final RelativeLayout containerLayout;
    @Nullable
    public final CircleUserCardBinding headRedInclude;
    /**
     * Dirty bits: 0x1 included binding changed, 0x2 click listener, 0x4 user info and 0x8
     * invalidateAll; 0x10 and 0x20 record the gender branch. Listener work runs under mask 0xA and
     * user work under 0xC, so each setter redoes only its own views unless everything has been
     * invalidated.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private UserInfo mUserInfo;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView avatarRing;
    @NonNull
    public final ImageView followIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    private final ImageView namePlateIcon;
    @NonNull
    private final ImageView wealthIcon;
    @NonNull
    private final ImageView charmIcon;
    @NonNull
    public final RelativeLayout openRedPacketLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SVGAImageView svgaImageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final TextView noPacketText;
    @NonNull
    public final TextView checkText;
    @NonNull
    public final TextView wanzhanTipText;

    static {
        // Slot 1 (leftLayout) holds the include of layout_head_red, whose binding goes into slot
        // 11. The 22 slots cover the root, the ten tagged views at 1 to 10, the include, and the
        // ten id-only views at 12 to 21.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        RedPacketUserBinding.sIncludes.setIncludes(1, new String[]{"layout_head_red"}, new int[]{11}, new int[]{R.layout.layout_head_red});
        (sViewsWithIds = new SparseIntArray()).put(R.id.container, 12);
        RedPacketUserBinding.sViewsWithIds.put(R.id.check_red_packet, 13);
        RedPacketUserBinding.sViewsWithIds.put(R.id.tv_count, 14);
        RedPacketUserBinding.sViewsWithIds.put(R.id.wanzhan_tip, 15);
        RedPacketUserBinding.sViewsWithIds.put(R.id.recycler_view, 16);
        RedPacketUserBinding.sViewsWithIds.put(R.id.open_red_packet, 17);
        RedPacketUserBinding.sViewsWithIds.put(R.id.ll_tag, 18);
        RedPacketUserBinding.sViewsWithIds.put(R.id.text, 19);
        RedPacketUserBinding.sViewsWithIds.put(R.id.tv_no_packet, 20);
        RedPacketUserBinding.sViewsWithIds.put(R.id.svga_imageview, 21);
    }

    public RedPacketUserBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observed local field is reserved, and onFieldChange routes its id 0 to the included
        // binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 22, RedPacketUserBinding.sIncludes, RedPacketUserBinding.sViewsWithIds);
        this.checkRedPacketLayout = (RelativeLayout) bindings[13];
        this.containerLayout = (RelativeLayout) bindings[12];
        this.headRedInclude = (CircleUserCardBinding) bindings[11];
        this.setContainedBinding(this.headRedInclude);
        this.avatarRing = (ImageView) bindings[10];
        this.avatarRing.setTag((Object) null);
        this.followIcon = (ImageView) bindings[3];
        this.followIcon.setTag((Object) null);
        this.closeIcon = (ImageView) bindings[9];
        this.closeIcon.setTag((Object) null);
        this.avatarImage = (CircleImageView) bindings[4];
        this.avatarImage.setTag((Object) null);
        this.leftLayout = (LinearLayout) bindings[1];
        this.leftLayout.setTag((Object) null);
        this.tagLayout = (LinearLayout) bindings[18];
        (this.mboundView0 = (ConstraintLayout) bindings[0]).setTag((Object) null);
        this.namePlateIcon = (ImageView) bindings[6];
        this.namePlateIcon.setTag((Object) null);
        this.wealthIcon = (ImageView) bindings[7];
        this.wealthIcon.setTag((Object) null);
        this.charmIcon = (ImageView) bindings[8];
        this.charmIcon.setTag((Object) null);
        this.openRedPacketLayout = (RelativeLayout) bindings[17];
        this.recyclerView = (RecyclerView) bindings[16];
        this.svgaImageView = (SVGAImageView) bindings[21];
        this.textView = (TextView) bindings[19];
        this.countText = (TextView) bindings[14];
        this.genderText = (TextView) bindings[5];
        this.genderText.setTag((Object) null);
        this.noPacketText = (TextView) bindings[20];
        this.checkText = (TextView) bindings[2];
        this.checkText.setTag((Object) null);
        this.wanzhanTipText = (TextView) bindings[15];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        // The include is invalidated too, so a full refresh also redraws the embedded header.
        this.headRedInclude.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the include also counts, so a caller waiting on hasPendingBindings waits
        // for the header as well.
        if (this.headRedInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 11 is the click listener and id 64 the user info; other ids return false without
        // touching either.
        if (11 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            if (64 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setUserInfo((UserInfo) variable);
        }
        return variableSet;
    }

    public void setClickListener(@Nullable final View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized (this) {
            // Bit 0x2 on its own triggers only the setOnClickListener block and leaves the
            // user-derived views alone.
            this.mDirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable final UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            this.mDirtyFlags |= 0x4;
        }
        this.notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Passing the owner on gives the include the same lifecycle owner as this binding.
     */
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headRedInclude.setLifecycleOwner(lifecycleOwner);
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onHeadRedChanged((CircleUserCardBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0 from the include sets bit 0x1. That bit is in neither the 0xA nor the 0xC
     * mask, so here it leads only to the executeBindingsOn call at the end.
     */
    private boolean onHeadRedChanged(final CircleUserCardBinding HeadRed, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding sets a fresh bit and schedules another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final View.OnClickListener mClickListener = this.mClickListener;
        final UserInfo mUserInfo = this.mUserInfo;
        String namePlatePic = null;
        String wealthUrl = null;
        String charmUrl = null;
        boolean hasNamePlate = false;
        Drawable genderDrawable = null;
        String avatar = null;
        String nick = null;
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            UserNamePlateInfo userNamePlate = null;
            int gender = 0;
            UserLevelVo userLevelVo = null;
            // A null user leaves the avatar, nick, plate and level URLs null and the gender 0,
            // which selects the female icon.
            if (mUserInfo != null) {
                userNamePlate = mUserInfo.getUserNamePlate();
                gender = mUserInfo.getGender();
                userLevelVo = mUserInfo.getUserLevelVo();
                avatar = mUserInfo.getAvatar();
                nick = mUserInfo.getNick();
            }
            if (userNamePlate != null) {
                namePlatePic = userNamePlate.getPic();
            }
            // Only gender 1 selects ic_male; 0, 2 or any other value gets ic_female.
            boolean isMale = gender == 1;
            if ((mDirtyFlags & 0xCL) != 0x0L) {
                if (isMale) {
                    mDirtyFlags |= 0x20L;
                } else {
                    mDirtyFlags |= 0x10L;
                }
            }
            if (userLevelVo != null) {
                charmUrl = userLevelVo.getCharmUrl();
                wealthUrl = userLevelVo.getWealthUrl();
            }
            // hasNamePlate is false for a null or empty plate picture and true otherwise.
            hasNamePlate = !TextUtils.isEmpty(namePlatePic);
            if (isMale) {
                genderDrawable = getDrawableFromResource(this.genderText, R.drawable.ic_male);
            } else {
                genderDrawable = getDrawableFromResource(this.genderText, R.drawable.ic_female);
            }
        }
        // The same listener is set on the avatar ring, follow icon, close icon and check text. It
        // receives clicks from all four and can tell them apart by the view passed to it.
        if ((mDirtyFlags & 0xAL) != 0x0L) {
            this.avatarRing.setOnClickListener(mClickListener);
            this.followIcon.setOnClickListener(mClickListener);
            this.closeIcon.setOnClickListener(mClickListener);
            this.checkText.setOnClickListener(mClickListener);
        }
        if ((mDirtyFlags & 0xCL) != 0x0L) {
            ViewAdapter.setAvatarUrl(this.avatarImage, avatar);
            ViewAdapter.setNomalUrl(this.namePlateIcon, namePlatePic);
            // The name plate view receives both its image URL and the hasNamePlate flag, through
            // two different ViewAdapter methods.
            ViewAdapter.setAvatarUrl(this.namePlateIcon, hasNamePlate);
            ViewAdapter.setNomalUrl(this.wealthIcon, wealthUrl);
            ViewAdapter.setNomalUrl(this.charmIcon, charmUrl);
            TextViewBindingAdapter.setDrawableRight(this.genderText, genderDrawable);
            // genderText takes the nick as its text, with the gender icon drawn on its right.
            TextViewBindingAdapter.setText(this.genderText, nick);
        }
        // The include is bound last, on every pass, whatever the dirty bits are.
        executeBindingsOn(this.headRedInclude);
    }
}
