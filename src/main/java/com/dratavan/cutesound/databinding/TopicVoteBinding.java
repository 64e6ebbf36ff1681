/*
 * Binds a topic-vote screen layout to a click listener and a NoRankBean. It shows the bean's
 * comment as the title and its expiry after a localized end-time label, and wires four views to
 * the listener. The constructor resolves 19 view slots once through mapBindings, with slots 7 to
 * 18 found by id and slots 0 to 6 by layout tag, and then calls invalidateAll. Each setter stores
 * its value, sets its own dirty bit under the instance lock and requests a rebind. executeBindings
 * clears the bits, updates the text on bean or full-rebind bits, and updates the listeners on
 * listener or full-rebind bits.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.mellador.siyu.circle.widget.VoteLineView;

public class TopicVoteBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 7 to 18 are found by these ids. Slots 0 to 6 are tagged views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.app_bar, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.ll_vote, 10);
        sViewsWithIds.put(R.id.tv_support_reason, 11);
        sViewsWithIds.put(R.id.tv_against_reason, 12);
        sViewsWithIds.put(R.id.cl_vote, 13);
        sViewsWithIds.put(R.id.vlv_bar, 14);
        sViewsWithIds.put(R.id.tv_support_count, 15);
        sViewsWithIds.put(R.id.tv_against_count, 16);
        sViewsWithIds.put(R.id.topic_detail_tab, 17);
        sViewsWithIds.put(R.id.viewpager, 18);
    }
    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final android.support.constraint.ConstraintLayout clVote;
    @NonNull
    public final ImageView ivSupport;
    @NonNull
    public final ImageView ivAgainst;
    @NonNull
    public final LinearLayout llVote;
    /**
     * Slot 0 is the root view, so it stays private.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout clRoot;
    /**
     * Holds the tagged slot-2 view that shows the bean's comment. The view with id tv_title is
     * held by tvCount (slot 9).
     */
    @NonNull
    private final TextView tvTitle;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final SlidingTabLayout topicTabs;
    /**
     * Holds slot 16, the view with id tv_against_count.
     */
    @NonNull
    public final TextView tvAgainstReason;
    /**
     * Holds slot 12, the view with id tv_against_reason.
     */
    @NonNull
    public final TextView tvSupportReason;
    @NonNull
    public final TextView tvSupportCount;
    @NonNull
    public final TextView tvAgainstCount;
    /**
     * Holds slot 15, the view with id tv_support_count.
     */
    @NonNull
    public final TextView tvVoteTime;
    /**
     * Holds slot 11, the view with id tv_support_reason.
     */
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final VoteLineView voteBar;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean.NoRankBean mNoRankBean;

    public TopicVoteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast must match the view type at that slot, or construction fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[8];
        this.clVote = (android.support.constraint.ConstraintLayout) bindings[13];
        this.ivSupport = (ImageView) bindings[4];
        this.ivSupport.setTag(null);
        this.ivAgainst = (ImageView) bindings[3];
        this.ivAgainst.setTag(null);
        this.llVote = (LinearLayout) bindings[10];
        this.clRoot = (android.support.constraint.ConstraintLayout) bindings[0];
        this.clRoot.setTag(null);
        this.tvTitle = (TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.titleBar = (TitleBar) bindings[7];
        this.topicTabs = (SlidingTabLayout) bindings[17];
        this.tvAgainstReason = (TextView) bindings[16];
        this.tvSupportReason = (TextView) bindings[12];
        this.tvSupportCount = (TextView) bindings[1];
        this.tvSupportCount.setTag(null);
        this.tvAgainstCount = (TextView) bindings[6];
        this.tvAgainstCount.setTag(null);
        this.tvVoteTime = (TextView) bindings[15];
        this.tvReason = (TextView) bindings[11];
        this.tvCount = (TextView) bindings[9];
        this.tvEndTime = (TextView) bindings[5];
        this.tvEndTime.setTag(null);
        this.viewPager = (android.support.v4.view.ViewPager) bindings[18];
        this.voteBar = (VoteLineView) bindings[14];
        setRootTag(root);
        // Schedules the first full bind once every field is assigned.
        invalidateAll();
    }

    /**
     * Sets bit 0x4 alone. The text mask 0x6 and the listener mask 0x5 both include it, so the next
     * pass refreshes the title, the end time and all four listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Returns true from a setter or invalidateAll until executeBindings zeroes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts id 11 for the listener and id 38 for the bean, and returns false for anything else
     * without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (38 == variableId) {
            setNoRankBean((com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean.NoRankBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Bit 0x2 is inside only the 0x6 mask, so a new bean refreshes the two texts but not the
     * listeners.
     */
    public void setNoRankBean(@Nullable com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean.NoRankBean NoRankBean) {
        this.mNoRankBean = NoRankBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (super got 0), so nothing ever reports a change here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock the setters use, so a change made during this
        // pass schedules a later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean.NoRankBean noRankBean = mNoRankBean;
        // The locals start as null, so a null bean leaves both the comment and the expiry null.
        java.lang.String tvEndTimeResourcesGetStringRVoteEndTimeNoRankBeanExpireAt = null;
        java.lang.String noRankBeanComment = null;
        java.lang.String noRankBeanExpireAt = null;

        // Runs when the bean changed or on a full rebind. The end-time text is the vote_end_time
        // string followed directly by expireAt with no separator. Java concatenation turns a null
        // expireAt into the text "null", so a null bean shows the label followed by "null".
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null bean, comment and expireAt both stay null.
            if (noRankBean != null) {
                // read noRankBean.comment
                noRankBeanComment = noRankBean.getComment();
                // read noRankBean.expireAt
                noRankBeanExpireAt = noRankBean.getExpireAt();
            }


                // read tvEndTime.getResources().getString(R.string.vote_end_time)
                tvEndTimeResourcesGetStringRVoteEndTimeNoRankBeanExpireAt = tvEndTime.getResources().getString(R.string.vote_end_time)
                    + noRankBeanExpireAt;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null comment leaves the title empty. The adapter skips the call when the text has
            // not changed.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, noRankBeanComment);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, tvEndTimeResourcesGetStringRVoteEndTimeNoRankBeanExpireAt);
        }
        // Runs when the listener changed or on a full rebind. The same listener, which may be
        // null, goes to all four views.
        if ((dirtyFlags & 0x5L) != 0) {

            this.ivSupport.setOnClickListener(clickListener);
            this.ivAgainst.setOnClickListener(clickListener);
            this.tvSupportCount.setOnClickListener(clickListener);
            this.tvAgainstCount.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): noRankBean
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
