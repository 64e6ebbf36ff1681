/*
 * Binds one moment record and a display mode onto a list item of avatar, texts, switchable layouts
 * and a thumb recycler. The constructor collects the views through mapBindings and calls
 * invalidateAll. Each setter stores its value, ORs in its own dirty bit and requests a rebind.
 * executeBindings later snapshots and clears the bits, then updates only the views tied to the
 * inputs that changed. Bit 0x1 stands for the record, 0x2 for the display mode and 0x4 for a full
 * refresh, all kept in mDirtyFlags under this binding's lock.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

public class CircleMomentItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardPhoto;
    @NonNull
    public final FrameLayout commentLayout;
    @NonNull
    public final FrameLayout circleLayout;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final LinearLayout likeLayout;
    @NonNull
    public final LinearLayout replyLayout;
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final RecyclerView thumbRecycler;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView thumbCountText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView thumbText;
    @NonNull
    public final TextView deleteCircleText;
    @NonNull
    public final TextView thumbLabel;
    @NonNull
    public final TextView deleteCommentText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView commentText;
    @Nullable
    private RecordBean record;
    /**
     * Starts as 0 until set, so the first full pass shows the circle layout and hides the comment
     * layout.
     */
    @Nullable
    private int displayMode;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout statusLayout;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends four views found by id to slots 16 to 19 of the bindings array, and they keep their
     * tags, so they get no setTag(null) below; every other view is located by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumb_recycler_view, 16);
        sViewsWithIds.put(R.id.cv_circle_photo, 17);
        sViewsWithIds.put(R.id.iv_circle_photo, 18);
        sViewsWithIds.put(R.id.rl_circle_content, 19);
    }

    public CircleMomentItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills an array of 20 slots with slot 0 as the root layout; each cast below must match
        // the view type at that slot in the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.cardPhoto = (CardView) bindings[17];
        this.statusLayout = (FrameLayout) bindings[14];
        // Clears the tag mapBindings used to find this view, once the view has been placed in its
        // slot.
        this.statusLayout.setTag(null);
        this.commentLayout = (FrameLayout) bindings[7];
        this.commentLayout.setTag(null);
        this.circleLayout = (FrameLayout) bindings[3];
        this.circleLayout.setTag(null);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.photoView = (ImageView) bindings[18];
        this.likeLayout = (LinearLayout) bindings[9];
        this.likeLayout.setTag(null);
        this.replyLayout = (LinearLayout) bindings[5];
        this.replyLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentContainer = (RelativeLayout) bindings[19];
        this.thumbRecycler = (RecyclerView) bindings[16];
        this.nickText = (TextView) bindings[15];
        this.nickText.setTag(null);
        this.thumbCountText = (TextView) bindings[12];
        this.thumbCountText.setTag(null);
        this.contentText = (TextView) bindings[11];
        this.contentText.setTag(null);
        this.thumbText = (TextView) bindings[10];
        this.thumbText.setTag(null);
        this.deleteCircleText = (TextView) bindings[8];
        this.deleteCircleText.setTag(null);
        this.thumbLabel = (TextView) bindings[6];
        this.thumbLabel.setTag(null);
        this.deleteCommentText = (TextView) bindings[4];
        this.deleteCommentText.setTag(null);
        this.timeText = (TextView) bindings[13];
        this.timeText.setTag(null);
        this.commentText = (TextView) bindings[2];
        this.commentText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-refresh bit, so the first pass fills every view even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: any pending 0x1 or 0x2 is replaced by 0x4, which already
            // covers both groups of views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including one set by a setter after the last pass, means some
            // view is out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false and stores nothing; each id here matches the one its setter
        // passes to notifyPropertyChanged.
        if (46 == variableId) {
            setRecord((RecordBean) variable);
        } else if (13 == variableId) {
            // The cast unboxes an Integer, so a null variable for this id throws instead of being
            // stored.
            setDisplayMode((int) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecord(@Nullable RecordBean record) {
        this.record = record;
        synchronized (this) {
            // ORs in only the record bit, so a pending display-mode bit stays set for the same
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        // Schedules a binding pass rather than running one now, so several setter calls before
        // that pass are handled together.
        super.requestRebind();
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setter on another thread either
            // lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordBean record = this.record;
        int displayMode = this.displayMode;
        java.lang.String momentEntityText = null;
        java.lang.String recordContent = null;
        java.lang.String sendUserNick = null;
        java.lang.String sendUserAvatar = null;
        long recordCreateTime = 0;
        java.lang.String thumbString = null;
        java.lang.String deleteCircleString = null;
        java.lang.String deleteCommentString = null;
        int contentVisibility = 0;
        int circleVisibility = 0;
        int statusVisibility = 0;
        int deleteVisibility = 0;
        int commentLayoutVisibility = 0;
        int circleLayoutVisibility = 0;

        // 0x5 matches a record change (0x1) or a full refresh (0x4). A change to the display mode
        // alone (0x2) skips this block and leaves these views untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            MeCircleBean momentEntity = null;
            RecordBean.SendUserBean sendUser = null;
            int recordType = 0;
            int recordStatus = 0;

            // With a null record every value keeps its default: type 0, status 0, createTime 0 and
            // null strings. So the status, like and reply layouts show, both delete texts hide,
            // content hides and the labels use the comment strings.
            if (record != null) {
                // read record.momentEntity
                momentEntity = record.getMomentEntity();
                // read record.content
                recordContent = record.getContent();
                // read record.sendUser
                sendUser = record.getSendUser();
                // read record.createTime
                recordCreateTime = record.getCreateTime();
                // read record.type
                recordType = record.getType();
                // read record.status
                recordStatus = record.getStatus();
            }

            if (momentEntity != null) {
                // read record.momentEntity.text
                momentEntityText = momentEntity.getText();
            }

            if (sendUser != null) {
                // read record.sendUser.nick
                sendUserNick = sendUser.getNick();
                // read record.sendUser.avatar
                sendUserAvatar = sendUser.getAvatar();
            }

            // Only types 1 and 2 are tested; any other type, 0 included, takes the else side of
            // each choice below.
            boolean recordTypeTwo = recordType == 2;
            boolean recordTypeOne = recordType == 1;
            boolean recordStatusZero = recordStatus == 0;

            // These bits go into the local copy only; the visibilities and strings further down
            // are chosen straight from the three booleans.
            if ((dirtyFlags & 0x5L) != 0) {
                if (recordTypeTwo) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (recordTypeOne) {
                    dirtyFlags |= 0x100L | 0x1000L | 0x40000L | 0x100000L;
                } else {
                    dirtyFlags |= 0x80L | 0x800L | 0x20000L | 0x80000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (recordStatusZero) {
                    dirtyFlags |= 0x40L | 0x4000L;
                } else {
                    dirtyFlags |= 0x20L | 0x2000L;
                }
            }

            // Worked case, type 1 with status 0: content and thumb count GONE, thumbText VISIBLE,
            // label thumb_circle, both delete texts delete_circle, status, like and reply VISIBLE,
            // both delete texts GONE.
            contentVisibility = recordTypeTwo ? View.VISIBLE : View.GONE;
            thumbString = recordTypeOne
                    ? thumbLabel.getResources().getString(R.string.thumb_circle)
                    : thumbLabel.getResources().getString(R.string.thumb_comment);
            // Both delete texts get the same string for a given type, each read from its own
            // view's resources.
            deleteCommentString = recordTypeOne
                    ? deleteCommentText.getResources().getString(R.string.delete_circle)
                    : deleteCommentText.getResources().getString(R.string.delete_comment);
            deleteCircleString = recordTypeOne
                    ? deleteCircleText.getResources().getString(R.string.delete_circle)
                    : deleteCircleText.getResources().getString(R.string.delete_comment);
            circleVisibility = recordTypeOne ? View.VISIBLE : View.GONE;
            statusVisibility = recordStatusZero ? View.VISIBLE : View.GONE;
            // Always the opposite of statusVisibility: status 0 shows the like and reply controls
            // and hides delete, and any other status does the reverse.
            deleteVisibility = recordStatusZero ? View.GONE : View.VISIBLE;
        }
        // 0x6 matches a display-mode change (0x2) or a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            boolean displayModeOne = displayMode == 1;
            boolean displayModeZero = displayMode == 0;

            if ((dirtyFlags & 0x6L) != 0) {
                if (displayModeOne) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (displayModeZero) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }

            // Mode 1 shows only the comment layout, mode 0 shows only the circle layout, and any
            // other value, such as 2, hides both.
            commentLayoutVisibility = displayModeOne ? View.VISIBLE : View.GONE;
            circleLayoutVisibility = displayModeZero ? View.VISIBLE : View.GONE;
        }

        // Uses the same bit test as the computing block, so these setters only ever receive values
        // worked out in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            this.statusLayout.setVisibility(statusVisibility);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.avatar, sendUserAvatar);
            this.likeLayout.setVisibility(statusVisibility);
            this.replyLayout.setVisibility(statusVisibility);
            // nickText shows the moment entity's text, and commentText below shows the sender's
            // nick; a missing source object passes null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, momentEntityText);
            this.thumbCountText.setVisibility(contentVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, recordContent);
            this.contentText.setVisibility(contentVisibility);
            // thumbText follows the type-1 visibility, while thumbCountText and contentText follow
            // the type-2 visibility.
            this.thumbText.setVisibility(circleVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deleteCircleText, deleteCircleString);
            this.deleteCircleText.setVisibility(deleteVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.thumbLabel, thumbString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deleteCommentText, deleteCommentString);
            this.deleteCommentText.setVisibility(deleteVisibility);
            // A null record passes a createTime of 0.
            com.mellador.siyu.circle.binding.BindingAdapters.bindTime(this.timeText, recordCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentText, sendUserNick);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.commentLayout.setVisibility(commentLayoutVisibility);
            this.circleLayout.setVisibility(circleLayoutVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }
}
