/*
 * Connects the gold-exchange screen to ExchageGoldVm: the bean text runs both ways between etBean
 * and viewModel.bean, and viewModel.gold is shown in tvGold. setViewModel and the field callbacks
 * only OR bits and request a rebind, and executeBindings takes the bits and redraws just the
 * affected views. btnExchange is only looked up by id and gets no binding here.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.exchange.gold.ExchageGoldVm;

/**
 * Binding for activity_exchange_gold: the amount input bound both ways to ExchageGoldVm.bean, the
 * exchange button and the gold preview bound to ExchageGoldVm.gold (variable 66).
 */
public class ExchangeGoldBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the three ids fill slots 1 to 3 of the four that mapBindings returns.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_bean, 1);
        sViewsWithIds.put(R.id.tv_gold, 2);
        sViewsWithIds.put(R.id.btn_exchange, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText etBean;
    @NonNull
    public final TextView tvGold;
    @NonNull
    public final TextView btnExchange;
    @Nullable
    private ExchageGoldVm mViewModel;
    /**
     * Bits: 0x1 gold changed, 0x2 bean changed, 0x4 view model replaced, 0x8 full rebind.
     */
    private long mDirtyFlags = -1;

    /**
     * Skips the write when there is no view model or its bean field is null, so typing before a
     * view model is set changes only the EditText.
     */
    private InverseBindingListener etBeanandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ExchageGoldVm viewModel = mViewModel;
            if (viewModel != null && viewModel.bean != null) {
                viewModel.bean.set(TextViewBindingAdapter.getTextString(etBean));
            }
        }
    };

    public ExchangeGoldBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Local field 0 is the view model's gold and 1 its bean.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etBean = (EditText) bindings[1];
        this.tvGold = (TextView) bindings[2];
        this.btnExchange = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in every mask of executeBindings, so the first pass shows gold and bean and
            // attaches the watcher.
            this.mDirtyFlags = 0x8L;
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
        if (66 == variableId) {
            setViewModel((ExchageGoldVm) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ExchageGoldVm viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both text masks, so the pass re-reads gold and bean from the new view
            // model and moves both observers.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any other local id, or a field id other than 0, is ignored; local 0 (gold) sets 0x1 and
        // local 1 (bean) sets 0x2.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                this.mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and cleared together under the lock, so bits set during the pass survive for
            // the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0xd = 0x8 | 0x4 | 0x1: a full rebind, a new view model or a gold change; a bean change
        // alone (0x2) skips this.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> gold = mViewModel != null ? mViewModel.gold : null;
            this.updateRegistration(0, gold);
            TextViewBindingAdapter.setText(this.tvGold, gold != null ? gold.get() : null);
        }
        // 0xe = 0x8 | 0x4 | 0x2, so typing that updates bean redraws etBean, and tvGold only if
        // gold changed too.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> bean = mViewModel != null ? mViewModel.bean : null;
            this.updateRegistration(1, bean);
            TextViewBindingAdapter.setText(this.etBean, bean != null ? bean.get() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etBean, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etBeanandroidTextAttrChanged);
        }
    }
}
