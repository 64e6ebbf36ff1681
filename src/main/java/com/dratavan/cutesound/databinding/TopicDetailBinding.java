/*
 * Finds five views of a topic detail layout by id, sets the click listener on the back and publish
 * image views, and shows a topic's text in the name view. The listener goes through setClick or
 * setVariable id 11 and is applied later by executeBindings, while setTopicSearch writes the text
 * at once on the calling thread, bypassing the dirty flags. Both invalidateAll and setClick use
 * bit 0x1, so a full rebind and a listener change lead to the same work.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binding for activity_topic_detail: its views found by id, the click listener (variable 11) on the tappable
 * ones, and the topic whose name heads the page.
 */
public class TopicDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_topic_detail_name, 2);
        sViewsWithIds.put(R.id.tab_topic_detail, 3);
        sViewsWithIds.put(R.id.vp_topic_detail, 4);
        // Slots 1 to 5 follow the order here; slot 0 is the root.
        sViewsWithIds.put(R.id.fbt, 5);
    }

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView topicNameText;
    @NonNull
    public final SlidingTabLayout tabIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final ImageView publishButton;
    @Nullable
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1;

    public TopicDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views; the tab layout and pager are only
        // exposed, as executeBindings never touches them.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.topicNameText = (TextView) bindings[2];
        this.tabIndicator = (SlidingTabLayout) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        this.publishButton = (ImageView) bindings[5];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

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

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setTopicSearch(@Nullable TopicSearchBean topicSearch) {
        // A null topic clears the text; otherwise getText() is shown directly. Since nothing here
        // is dirty-tracked, invalidateAll does not restore it.
        this.topicNameText.setText(topicSearch == null ? null : topicSearch.getText());
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 11 is handled; the topic has no variable id here, so it can only be set through
        // setTopicSearch.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // After construction the flags are 0x1, so the listener is applied even before setClick,
        // as null.
        if ((dirtyFlags & 0x1L) != 0) {
            this.backButton.setOnClickListener(mClick);
            this.publishButton.setOnClickListener(mClick);
        }
    }
}
