/*
 * Fills a user card from a UserInfo and spreads one click listener over five views.
 * setClickListener sets bit 1 and setUserInfo sets bit 2; each notifies its property id and
 * requests a rebind, and invalidateAll sets bit 4. executeBindings copies and clears the bits,
 * reads the user's fields only when bit 2 or 4 is set and pushes them through ViewAdapter helpers
 * and TextViewBindingAdapter. It applies the listener only when bit 1 or 4 is set, so a listener
 * change alone does not reload the avatar or tags.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is the listener, bit 2 the user info and bit 4 a full rebind; -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private UserInfo mUserInfo;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final FrameLayout itemFrame;
    @NonNull
    public final FlexboxLayout micFlexbox;
    @NonNull
    public final FlexboxLayout otherFlexbox;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout picLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout bgLayout;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final SVGAImageView guestSvga;
    @NonNull
    public final TagsView charmTags;
    @NonNull
    public final LinearLayout fansTagsLayout;
    @NonNull
    public final TagsView userIdTags;
    @NonNull
    public final TagsView nameTags;
    @NonNull
    public final TagsView wealthTags;
    @NonNull
    public final TextView fansNumText;
    @NonNull
    public final TextView followText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView moreText;

    static {
        // Slots 12 to 21 are found by these ids; slots 0 to 11 are found through layout tags and
        // get their tags cleared in the constructor.
        sViewsWithIds.put(R.id.rl_content, 12);
        sViewsWithIds.put(R.id.rl_bg, 13);
        sViewsWithIds.put(R.id.tags_fans, 14);
        sViewsWithIds.put(R.id.pic_ly, 15);
        sViewsWithIds.put(R.id.fl_item, 16);
        sViewsWithIds.put(R.id.fl_other, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.line, 19);
        sViewsWithIds.put(R.id.fl_mic, 20);
        sViewsWithIds.put(R.id.svg_guest, 21);
    }

    public UserCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 22 slots, indexes 0 to 21: twelve tagged views plus the ten ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.nickText = (TextView) bindings[7];
        this.nickText.setTag(null);
        this.avatarView = (AvatarView) bindings[11];
        this.avatarView.setTag(null);
        this.moreButton = (ImageButton) bindings[9];
        this.moreButton.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.itemFrame = (FrameLayout) bindings[16];
        this.micFlexbox = (FlexboxLayout) bindings[20];
        this.otherFlexbox = (FlexboxLayout) bindings[17];
        this.divider = (View) bindings[19];
        this.picLayout = (LinearLayout) bindings[15];
        this.recyclerView = (RecyclerView) bindings[18];
        this.bgLayout = (RelativeLayout) bindings[13];
        this.contentLayout = (RelativeLayout) bindings[12];
        this.guestSvga = (SVGAImageView) bindings[21];
        this.charmTags = (TagsView) bindings[5];
        this.charmTags.setTag(null);
        this.fansTagsLayout = (LinearLayout) bindings[14];
        this.userIdTags = (TagsView) bindings[1];
        this.userIdTags.setTag(null);
        this.nameTags = (TagsView) bindings[3];
        this.nameTags.setTag(null);
        this.wealthTags = (TagsView) bindings[4];
        this.wealthTags.setTag(null);
        this.fansNumText = (TextView) bindings[2];
        this.fansNumText.setTag(null);
        this.followText = (TextView) bindings[10];
        this.followText.setTag(null);
        this.descText = (TextView) bindings[6];
        this.descText.setTag(null);
        this.moreText = (TextView) bindings[8];
        this.moreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks 5 and 6, so a full invalidate rebinds the listener and the
            // user data together.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable ids 11 (click listener) and 64 (user info) are accepted; any other id
        // returns false.
        if (11 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
            return true;
        }
        if (64 == variableId) {
            this.setUserInfo((UserInfo) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.mUserInfo = userInfo;
        synchronized (this) {
            // Bit 2 falls only in mask 6, so a new user rebinds the data views without reapplying
            // the click listener.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;
        UserInfo userInfo = this.mUserInfo;
        // These defaults reach the views when userInfo is null: null strings and headwear, and 0
        // for the fan count, user number and gender.
        HeadWearInfo userHeadwear = null;
        long fansNum = 0;
        String fansNumJavaLangStringFanNum = null;
        long erbanNo = 0;
        String weathLarge = null;
        String avatar = null;
        java.lang.String charmLarge = null;
        int gender = 0;
        String experUrl = null;
        String nick = null;
        String userDesc = null;


        // Mask 6 is bits 2 and 4; for example flags of 1 (listener only) give 1 & 6 = 0, so no
        // user field is read or rebound.
        if ((dirtyFlags & 6) != 0) {


            if (userInfo != null) {
                // read userInfo.fansNum
                fansNum = userInfo.getFansNum();
                // read userInfo.erbanNo
                erbanNo = userInfo.getErbanNo();
                // read userInfo.gender
                gender = userInfo.getGender();
                // read userInfo.getUserLevelVo()
                UserLevelVo userLevelVo = userInfo.getUserLevelVo();
                // read userInfo.getUserHeadwear()
                userHeadwear = userInfo.getUserHeadwear();
                // read userInfo.avatar
                avatar = userInfo.getAvatar();
                // read userInfo.nick
                nick = userInfo.getNick();
                // read userInfo.userDesc
                userDesc = userInfo.getUserDesc();


                // Level values are read only when getUserLevelVo returns non-null; otherwise the
                // expert, wealth and charm tags receive null.
                if (userLevelVo != null) {
                    // read userInfo.getUserLevelVo().getExperUrl()
                    experUrl = userLevelVo.getExperUrl();
                    // read userInfo.getUserLevelVo().getWeathLarge()
                    weathLarge = userLevelVo.getWeathLarge();
                    // read userInfo.getUserLevelVo().getCharmLarge()
                    charmLarge = userLevelVo.getCharmLarge();
                }
            }



            // Built even when userInfo is null, giving the fan_num string followed by 0; with 25
            // fans it becomes that string followed by "25".
            fansNumJavaLangStringFanNum = this.fansNumText.getResources().getString(R.string.fan_num) + fansNum;
        }
        // Mask 5 is bits 1 and 4: a new listener or a full invalidate reapplies it to all five
        // views, a null listener included.
        if ((dirtyFlags & 5) != 0) {

            this.nickText.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.container.setOnClickListener(clickListener);
            this.followText.setOnClickListener(clickListener);
            this.moreText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 6) != 0) {

            ViewAdapter.setAvatarUrl(this.avatarView, avatar);
            // The five trailing arguments are fixed at zero, so only the headwear varies with the
            // user.
            ViewAdapter.setHeadWearAndLive(this.avatarView, userHeadwear, 0L, 0, 0, 0, 0);
            ViewAdapter.setCharmLarge(this.charmTags, charmLarge);
            // The colour is resolved through the target view's resources on every pass that runs
            // this block.
            ViewAdapter.setUserId(this.userIdTags, erbanNo, this.getColorFromResource(this.userIdTags, R.color.login_hint_color));
            // Expert badge, gender and nick all go into the single nameTags view, in this order.
            ViewAdapter.setExpert(this.nameTags, experUrl);
            ViewAdapter.setGender(this.nameTags, gender);
            ViewAdapter.setUserName(this.nameTags, nick, this.getColorFromResource(this.nameTags, R.color.white));
            ViewAdapter.setWealthLarge(this.wealthTags, weathLarge);
            // The library adapter leaves the view alone when the new text equals what it already
            // shows.
            TextViewBindingAdapter.setText(this.fansNumText, fansNumJavaLangStringFanNum);
            TextViewBindingAdapter.setText(this.descText, userDesc);
        }
    }

}
