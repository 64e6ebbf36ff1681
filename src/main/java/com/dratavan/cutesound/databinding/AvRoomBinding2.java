/*
 * Binds a room screen layout to three variables (a RoomInfo, a shared click listener and a Boolean
 * hidden flag) and pushes their values into views. The constructor resolves the view slots from
 * the root once, then calls invalidateAll so the first pass binds everything. Each setter stores
 * its value, sets one dirty bit and requests a rebind. executeBindings later snapshots and clears
 * the bits under the lock, updates only the views whose bits are set, then runs the guide stub's
 * binding if the stub has been inflated. Dirty state is shared between the setters and the binding
 * pass through synchronized(this).
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.blind_date.BlindSVGAView;
import com.dratavan.cutesound.avroom.widget.GiftV2View;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

public class AvRoomBinding2 extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * viewIdMap maps layout view ids to slots 14 through 38 of the bindings array; slots 0 through
     * 13 are the views resolved by their binding tags, which is why only those fields get
     * setTag(null) after lookup.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @Nullable
    private  RoomInfo roomInfo;

    @Nullable
    private  View.OnClickListener clickListener;

    @Nullable
    private  Boolean hidden;

    /**
     * Bit layout: 0x1 roomInfo, 0x2 clickListener, 0x4 hidden, 0x8 invalidate-all. The starting
     * value of -1 has every bit set, so everything counts as pending until the first pass clears
     * it.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final FrameLayout flBoxNotify;
    @NonNull
    public final FrameLayout flWealth1;
    @NonNull
    public final FrameLayout flWealth2;
    @NonNull
    public final FrameLayout flWealth3;
    @NonNull
    public final FrameLayout fmContent;
    @NonNull
    public final FrameLayout frameAvatar;
    @NonNull
    public final ImageView ivRoomTag;
    @NonNull
    public final GiftV2View giftView;
    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final CircleImageView civAvatar1;
    @NonNull
    public final CircleImageView civAvatar2;
    @NonNull
    public final CircleImageView civAvatar3;
    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final ImageView ivBeautiful;
    @NonNull
    public final ImageView ivCombo;
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final LinearLayout llOnline;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final BlindSVGAView blindSvgaView;
    @NonNull
    private final RelativeLayout rlRoot;
    @NonNull
    public final SVGAImageView richGroupSvga;
    @NonNull
    public final RelativeLayout rlCombo;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final SVGAImageView roomCarSvga;
    @NonNull
    public final TextView tvRoomId;
    @NonNull
    public final ImageView ivRoomLock;
    @NonNull
    public final ImageView ivCharm;
    @NonNull
    public final TextView tvNick;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvCharm;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWealth1;
    @NonNull
    public final TextView tvWealth2;
    @NonNull
    public final TextView tvWealth3;
    @NonNull
    public final ViewStubProxy vsGuide;

    static {
        viewIdMap.put(R.id.rl_title, 14);
        viewIdMap.put(R.id.frame_avater, 15);
        viewIdMap.put(R.id.tv_charm, 16);
        viewIdMap.put(R.id.ll_title, 17);
        viewIdMap.put(R.id.iv_beautiful, 18);
        viewIdMap.put(R.id.room_id, 19);
        viewIdMap.put(R.id.room_lock, 20);
        viewIdMap.put(R.id.fl_wealth1, 21);
        viewIdMap.put(R.id.iv_avatar1, 22);
        viewIdMap.put(R.id.tv_wealth1, 23);
        viewIdMap.put(R.id.fl_wealth2, 24);
        viewIdMap.put(R.id.iv_avatar2, 25);
        viewIdMap.put(R.id.tv_wealth2, 26);
        viewIdMap.put(R.id.fl_wealth3, 27);
        viewIdMap.put(R.id.iv_avatar3, 28);
        viewIdMap.put(R.id.tv_wealth3, 29);
        viewIdMap.put(R.id.fm_content, 30);
        viewIdMap.put(R.id.room_car_svg, 31);
        viewIdMap.put(R.id.rich_group_svg, 32);
        viewIdMap.put(R.id.gift_view, 33);
        viewIdMap.put(R.id.mBlindSVGAView, 34);
        viewIdMap.put(R.id.rl_combo, 35);
        viewIdMap.put(R.id.iv_combo, 36);
        viewIdMap.put(R.id.fl_box_notify, 37);
        viewIdMap.put(R.id.vs_guide, 38);
    }

    public AvRoomBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 39 is the number of slots and must exceed the highest index read below (38, the guide
        // ViewStub); adding another mapped view means raising it.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, includedLayouts, viewIdMap);
        this.llRoot = (LinearLayout) bindings[11];
        this.llRoot.setTag(null);
        this.flBoxNotify = (FrameLayout) bindings[37];
        this.flWealth1 = (FrameLayout) bindings[21];
        this.flWealth2 = (FrameLayout) bindings[24];
        this.flWealth3 = (FrameLayout) bindings[27];
        this.fmContent = (FrameLayout) bindings[30];
        this.frameAvatar = (FrameLayout) bindings[15];
        this.ivRoomTag = (ImageView) bindings[6];
        this.ivRoomTag.setTag(null);
        this.giftView = (GiftV2View) bindings[33];
        this.civAvatar = (CircleImageView) bindings[2];
        this.civAvatar.setTag(null);
        this.civAvatar1 = (CircleImageView) bindings[22];
        this.civAvatar2 = (CircleImageView) bindings[25];
        this.civAvatar3 = (CircleImageView) bindings[28];
        this.btnClose = (ImageButton) bindings[1];
        this.btnClose.setTag(null);
        this.ivBeautiful = (ImageView) bindings[18];
        this.ivCombo = (ImageView) bindings[36];
        this.ivMenu = (ImageView) bindings[13];
        this.ivMenu.setTag(null);
        this.ivBadge = (ImageView) bindings[4];
        this.ivBadge.setTag(null);
        this.ivShare = (ImageView) bindings[10];
        this.ivShare.setTag(null);
        this.llOnline = (LinearLayout) bindings[5];
        this.llOnline.setTag(null);
        this.llTitle = (LinearLayout) bindings[17];
        this.blindSvgaView = (BlindSVGAView) bindings[34];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.richGroupSvga = (SVGAImageView) bindings[32];
        this.rlCombo = (RelativeLayout) bindings[35];
        this.rlTitle = (RelativeLayout) bindings[14];
        this.roomCarSvga = (SVGAImageView) bindings[31];
        this.tvRoomId = (TextView) bindings[19];
        this.ivRoomLock = (ImageView) bindings[20];
        this.ivCharm = (ImageView) bindings[9];
        this.ivCharm.setTag(null);
        this.tvNick = (TextView) bindings[12];
        this.tvNick.setTag(null);
        this.tvName = (TextView) bindings[3];
        this.tvName.setTag(null);
        this.tvNotice = (TextView) bindings[8];
        this.tvNotice.setTag(null);
        this.tvCharm = (TextView) bindings[16];
        this.tvTime = (TextView) bindings[7];
        this.tvTime.setTag(null);
        this.tvWealth1 = (TextView) bindings[23];
        this.tvWealth2 = (TextView) bindings[26];
        this.tvWealth3 = (TextView) bindings[29];
        // The ViewStub is wrapped so its layout can be inflated later; setContainingBinding links
        // that later binding back to this one so executeBindings can drive it.
        this.vsGuide = new ViewStubProxy((ViewStub) bindings[38]);
        this.vsGuide.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 sets only the invalidate-all bit, which lies inside every mask tested in
            // executeBindings (0x9, 0xa and 0xc), so the next pass rewrites every bound view;
            // plain assignment also drops the individual bits, which 0x8 already covers.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including 0x8 from invalidateAll and the -1 start value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48, 11 and 19 are the ids for roomInfo, clickListener and hidden, the same ids the
        // setters pass to notifyPropertyChanged; any other id returns false so the caller can tell
        // the variable does not belong to this layout.
        if (48 == variableId) {
            setRoomInfo((com.dratavan.xchat_android_core.room.bean.RoomInfo) variable);
        }
        else if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (19 == variableId) {
            setHidden((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the room and sets bit 0x1 so the next pass reloads the avatar and badge; a null room
     * binds as a null avatar url and a hidden badge.
     */
    public void setRoomInfo(@Nullable RoomInfo RoomInfo) {
        this.roomInfo = RoomInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next pass re-attach the listener to all ten clickable views.
     */
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x4 makes the next pass recompute the room tag's visibility; a null value is unboxed as
     * false, so the tag shows.
     */
    public void setHidden(@Nullable Boolean Hidden) {
        this.hidden = Hidden;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The field is copied and zeroed in one locked step, so a setter running during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final com.dratavan.xchat_android_core.room.bean.RoomInfo roomInfo = this.roomInfo;
        String roomInfoAvatar = null;
        int roomInfoAudioQuality = 0;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.Boolean hidden = this.hidden;

        int ivBadgeVisibility = 0;
        boolean roomInfoAudioQuality2 = false;
        int hiddenViewGONEViewVISIBLE = 0;

        // 0x9 is the roomInfo bit or the invalidate-all bit. Example: after setRoomInfo alone the
        // flags are 0x1, and 0x1 & 0x9 is nonzero, so this block runs while the 0xa and 0xc blocks
        // are skipped.
        if ((dirtyFlags & 0x9L) != 0) {

            if (roomInfo != null) {
                // read roomInfo.audioQuality
                roomInfoAudioQuality = roomInfo.getAudioQuality();
                // read roomInfo.avatar
                roomInfoAvatar = roomInfo.getAvatar();
            }
            // Example: audioQuality 2 makes the badge VISIBLE below, while 0, 1 or a null room
            // (which leaves the default 0) make it GONE.
            roomInfoAudioQuality2 = roomInfoAudioQuality == 2;


            if ((dirtyFlags & 0x9L) != 0) {
                if (roomInfoAudioQuality2) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }


            // the badge is shown only for high audio quality
            ivBadgeVisibility = roomInfoAudioQuality2 ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        boolean hiddenBoolean = false;
        // 0xc is the hidden bit or the invalidate-all bit.
        if ((dirtyFlags & 0xcL) != 0) {




            hiddenViewGONEViewVISIBLE = 0;
            // safeUnbox turns a null Boolean into false, so an unset hidden flag leaves ivRoomTag
            // VISIBLE.
            hiddenBoolean = ViewDataBinding.safeUnbox(hidden);
            if ((dirtyFlags & 0xcL) != 0) {
                if (hiddenBoolean) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }


            hiddenViewGONEViewVISIBLE = hiddenBoolean ? android.view.View.GONE : android.view.View.VISIBLE;
        }

        // 0xa is the listener bit or the invalidate-all bit; passing a null listener removes the
        // previous one from all ten views.
        if ((dirtyFlags & 0xaL) != 0) {

            this.llRoot.setOnClickListener(clickListener);
            this.btnClose.setOnClickListener(clickListener);
            this.ivMenu.setOnClickListener(clickListener);
            this.ivShare.setOnClickListener(clickListener);
            this.llOnline.setOnClickListener(clickListener);
            this.ivCharm.setOnClickListener(clickListener);
            this.tvNick.setOnClickListener(clickListener);
            this.tvName.setOnClickListener(clickListener);
            this.tvNotice.setOnClickListener(clickListener);
            this.tvTime.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // hidden true gives GONE and false or null gives VISIBLE.
            this.ivRoomTag.setVisibility(hiddenViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Avatar loading is delegated to the ViewAdapter binding adapter with whatever URL the
            // room held, null when no room is set.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.civAvatar, roomInfoAvatar);
            this.ivBadge.setVisibility(ivBadgeVisibility);
        }
        // The guide binding exists only once the stub has been inflated; before that getBinding is
        // null and nothing runs. This check runs on every pass, whatever the flags.
        if (vsGuide.getBinding() != null) {
            executeBindingsOn(vsGuide.getBinding());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered by this binding, so no change callback is handled
        // and the result is always false.
        return false;
    }
}
