/*
 * Binds a circle detail screen that holds two included sub-layouts to a single click listener. The
 * constructor resolves 15 view slots, registers both included bindings as children with
 * setContainedBinding, and invalidates everything. Setting the listener sets a dirty bit and
 * requests a rebind. executeBindings then hands the listener to the back button, the post text and
 * both children, and always runs the children's own pending bindings afterwards. invalidateAll,
 * hasPendingBindings and setLifecycleOwner all forward to the two children, so the parent and
 * children stay in step.
 */
package com.dratavan.cutesound.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dratavan.cutesound.R;

public class CircleDetailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @Nullable
    private View.OnClickListener clickListener;

    /**
     * Bits follow the flag mapping at the end of the class; -1 marks everything dirty until the
     * first pass.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final SlidingTabLayout circleDetailTab;
    @NonNull
    public final ViewPager circleDetailVp;
    @NonNull
    public final CoordinatorLayout clContent;
    @NonNull
    public final TextView tvVisited;
    @NonNull
    public final ImageView ivBack;
    @Nullable
    public final CircleBottomBarBinding layoutCircleInfo;
    @Nullable
    public final CircleFeedItemBinding layoutCircleChatHallText;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    private final LinearLayout llFooter;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final RelativeLayout rlComments;
    @NonNull
    public final RelativeLayout rlGuide;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvPost;

    static {
        // The first argument of each setIncludes call is the parent slot that holds the include (2
        // is llFooter, 1 is llBottom); the int arrays give the slot of the included binding and
        // its layout resource. 15 matches the slot count passed to mapBindings.
        includedLayouts = new IncludedLayouts(15);
        includedLayouts.setIncludes(2, new String[]{"layout_circle_info"}, new int[]{6}, new int[]{R.layout.layout_circle_info});
        includedLayouts.setIncludes(1, new String[]{"layout_circle_chat_hall_text"}, new int[]{5}, new int[]{R.layout.layout_circle_chat_hall_text});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cl_content, 7);
        viewIdMap.put(R.id.app_bar_layout, 8);
        viewIdMap.put(R.id.rl_comments, 9);
        viewIdMap.put(R.id.circle_detail_tab, 10);
        viewIdMap.put(R.id.pinglun, 11);
        viewIdMap.put(R.id.id_visited, 12);
        viewIdMap.put(R.id.circle_detail_vp, 13);
        viewIdMap.put(R.id.rl_guide, 14);
    }

    public CircleDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 reserves observer slots for local field ids 0 and 1, the two cases handled in
        // onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[8];
        this.circleDetailTab = (SlidingTabLayout) bindings[10];
        this.circleDetailVp = (ViewPager) bindings[13];
        this.clContent = (CoordinatorLayout) bindings[7];
        this.tvVisited = (TextView) bindings[12];
        this.ivBack = (ImageView) bindings[4];
        this.ivBack.setTag(null);
        this.layoutCircleInfo = (CircleBottomBarBinding) bindings[5];
        // setContainedBinding makes the child's rebind requests go through this parent, so the
        // child is executed as part of the parent's pass.
        setContainedBinding(this.layoutCircleInfo);
        this.layoutCircleChatHallText = (CircleFeedItemBinding) bindings[6];
        setContainedBinding(this.layoutCircleChatHallText);
        this.llBottom = (LinearLayout) bindings[1];
        this.llBottom.setTag(null);
        this.llFooter = (LinearLayout) bindings[2];
        this.llFooter.setTag(null);
        this.tvComment = (TextView) bindings[11];
        this.rlComments = (RelativeLayout) bindings[9];
        this.rlGuide = (RelativeLayout) bindings[14];
        this.rlRoot = (RelativeLayout) bindings[0];
        this.rlRoot.setTag(null);
        this.tvPost = (TextView) bindings[3];
        this.tvPost.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 8 is flag 3, which lies inside mask 0xc, so the next pass resets the listener
            // everywhere; the children are invalidated separately because their dirty bits are
            // their own.
            dirtyFlags = 8;
        }
        layoutCircleInfo.invalidateAll();
        layoutCircleChatHallText.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The parent also reports pending work when either child has it, because executeBindings
        // drives both children.
        if (layoutCircleInfo.hasPendingBindings()) {
            return true;
        }
        if (layoutCircleChatHallText.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 (clickListener) belongs to this layout; any other id returns false.
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // 0x4 is flag 2 in the mapping, the listener bit.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The children get the same owner so any lifecycle-aware observation in them follows the
        // same lifecycle as the parent.
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutCircleInfo.setLifecycleOwner(lifecycleOwner);
        this.layoutCircleChatHallText.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the circle info child and 1 the chat hall child; fieldId 0 means the
        // whole object changed and sets bit 0x1 or 0x2. Those bits lie outside mask 0xc, so such a
        // change does not reassign the listener, though the children still run at the end of the
        // pass.
        switch (localFieldId) {
            case 0 :
                return onChangeCircleInfo((CircleBottomBarBinding) object, fieldId);
            case 1 :
                return onChangeChatHall((CircleFeedItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCircleInfo(CircleBottomBarBinding CircleInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChatHall(CircleFeedItemBinding ChatHall, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final android.view.View.OnClickListener clickListener = this.clickListener;
        // 0xc is the listener bit or the invalidate-all bit. Example: after setClickListener alone
        // the flags are 0x4 and this block runs; after invalidateAll, 0x8 also passes.
        if ((dirtyFlags & 0xcL) != 0) {

            this.ivBack.setOnClickListener(clickListener);
            this.layoutCircleInfo.setClickListener(clickListener);
            this.layoutCircleChatHallText.setClickListener(clickListener);
            this.tvPost.setOnClickListener(clickListener);
        }
        // These run unconditionally so each child flushes its own dirty state in the same pass as
        // the parent.
        executeBindingsOn(layoutCircleInfo);
        executeBindingsOn(layoutCircleChatHallText);
    }
    /* flag mapping
        flag 0 (0x1L): CircleInfo
        flag 1 (0x2L): ChatHall
        flag 2 (0x4L): clickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
