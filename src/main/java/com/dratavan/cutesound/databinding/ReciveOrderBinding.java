/*
 * Binds the receive-order screen. The constructor maps twelve views out of the inflated root. The
 * setters record the click listener or the view model and mark a dirty bit, and executeBindings
 * applies whatever bits are set on the next rebind pass. Bit 0x1 drives the listener on the four
 * frame rows and the save text, and bit 0x2 drives the four observable view-model fields into the
 * text views. A change to any observed field comes back through onFieldChange, which marks 0x2
 * again so all four texts are read once more.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.api.PublishViewModel;
import com.dratavan.cutesound.base.TitleBar;

/**
 * Binding for activity_recive_order: its views found by id, the click listener (variable 11) on the tappable
 * ones, and the view model (66) whose order fields (observed 0-3) fill the value texts.
 */
public class ReciveOrderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * numbering starts at 1 and the array size passed is 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.fl_order, 2);
        sViewsWithIds.put(R.id.tv_order_tag, 3);
        sViewsWithIds.put(R.id.ll_order_price, 4);
        sViewsWithIds.put(R.id.fl_price, 5);
        sViewsWithIds.put(R.id.tv_order_price, 6);
        sViewsWithIds.put(R.id.fl_play_time, 7);
        sViewsWithIds.put(R.id.tv_order_play_time, 8);
        sViewsWithIds.put(R.id.fl_valid_time, 9);
        sViewsWithIds.put(R.id.tv_order_valid_time, 10);
        sViewsWithIds.put(R.id.labels_order_type, 11);
        sViewsWithIds.put(R.id.tv_save, 12);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final FrameLayout flOrder;
    @NonNull
    public final TextView orderTagText;
    @NonNull
    public final LinearLayout priceLayout;
    @NonNull
    public final FrameLayout flPrice;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final FrameLayout flPlayTime;
    @NonNull
    public final TextView playTimeText;
    @NonNull
    public final FrameLayout flValidTime;
    @NonNull
    public final TextView validTimeText;
    @NonNull
    public final LabelsView labelsView;
    @NonNull
    public final TextView saveButton;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private PublishViewModel mViewModel;
    /**
     * Dirty bits: 0x1 is the click listener, and 0x2 is the view model and its fields. The -1
     * start value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public ReciveOrderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 reserves listener slots for the four observable fields, which executeBindings
        // registers as ids 0 to 3.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.flOrder = (FrameLayout) bindings[2];
        this.orderTagText = (TextView) bindings[3];
        this.priceLayout = (LinearLayout) bindings[4];
        this.flPrice = (FrameLayout) bindings[5];
        this.priceText = (TextView) bindings[6];
        this.flPlayTime = (FrameLayout) bindings[7];
        this.playTimeText = (TextView) bindings[8];
        this.flValidTime = (FrameLayout) bindings[9];
        this.validTimeText = (TextView) bindings[10];
        this.labelsView = (LabelsView) bindings[11];
        this.saveButton = (TextView) bindings[12];
        // The root's tag is cleared, then setRootTag records this binding on the root view.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, so the next pass sets the listeners and, if a view model is
            // present, the texts.
            this.mDirtyFlags = 0x3L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one from a field change that has not been
            // applied yet.
            return this.mDirtyFlags != 0;
        }
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only the listener bit is marked, so the next pass leaves the texts alone unless another
        // bit is pending.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setViewModel(@Nullable PublishViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 and 66 are the two variable ids. A value of the wrong type fails the cast here, and
        // any other id returns false so the caller knows it was not taken.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        if (66 == variableId) {
            setViewModel((PublishViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Whichever of the four fields changed, the same 0x2 bit is set, so all four texts are
        // refreshed together. Returning true asks the base class to schedule a rebind.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under the lock. A setter that runs during this pass
        // therefore leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The same listener goes on all five tappable views, so the handler has to tell them apart
        // by view id.
        if ((dirtyFlags & 0x1L) != 0) {
            this.flOrder.setOnClickListener(mClick);
            this.flPrice.setOnClickListener(mClick);
            this.flPlayTime.setOnClickListener(mClick);
            this.flValidTime.setOnClickListener(mClick);
            this.saveButton.setOnClickListener(mClick);
        }
        // With a null view model this block is skipped, and the texts and field registrations stay
        // as last set.
        if ((dirtyFlags & 0x2L) != 0 && mViewModel != null) {
            // updateRegistration moves each slot's listener to the current object, so a new view
            // model's fields replace the old ones.
            updateRegistration(0, mViewModel.orderTag);
            updateRegistration(1, mViewModel.province);
            updateRegistration(2, mViewModel.city);
            updateRegistration(3, mViewModel.duration);
            this.orderTagText.setText(mViewModel.orderTag.get());
            this.priceText.setText(mViewModel.province.get());
            this.playTimeText.setText(mViewModel.city.get());
            // A null duration clears the text. Otherwise the value gets a suffix, so a duration of
            // 30 shows as 30min.
            this.validTimeText.setText(mViewModel.duration.get() == null ? null : mViewModel.duration.get() + "min");
        }
    }
}
