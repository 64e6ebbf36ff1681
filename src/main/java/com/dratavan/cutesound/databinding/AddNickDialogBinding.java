/*
 * Keeps the add-nickname dialog's views in step with an AddNickViewModel in both directions. The
 * view model's nickname and intro ObservableFields are written into two EditTexts, two length
 * counters, a hint and a limit label, and text watchers copy user edits back into those same
 * fields. All pending work is tracked in the bitmask mDirtyFlags: 0x1 means the nickname field
 * changed, 0x2 the intro field changed, 0x4 the view model was replaced, and 0x8 marks a full
 * invalidation. Setters and field callbacks only set bits and request a rebind. executeBindings
 * later takes and clears the mask under the lock and refreshes only the view groups whose bits are
 * set.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.adapter.RoomBindingAdapter;
import com.dratavan.cutesound.avroom.viewmodel.AddNickViewModel;
import com.dratavan.cutesound.bindadapter.ViewAdapter;

public class AddNickDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final EditText etNick;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final EditText mboundView2;
    /**
     * Text watcher callback for mboundView2, installed in executeBindings on a full invalidation.
     * It copies that EditText's text into the view model's intro field and does nothing while the
     * view model or that field is null. Setting the field raises bit 0x2 through onFieldChange, so
     * the intro-derived views refresh on the next pass.
     */
    private InverseBindingListener etNickInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nickInputTextString = TextViewBindingAdapter.getTextString(mboundView2);
            AddNickViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelIntro = viewModel.intro;
                if (viewModelIntro != null) {
                    viewModelIntro.set(nickInputTextString);
                }
            }
        }
    };
    /**
     * Same round trip for etNick: its text goes into the view model's nickname field, which then
     * raises bit 0x1 and refreshes the length counter and hint.
     */
    private InverseBindingListener etNickandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nicknameString = TextViewBindingAdapter.getTextString(etNick);
            AddNickViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNickname = viewModel.nickname;
                if (viewModelNickname != null) {
                    viewModelNickname.set(nicknameString);
                }
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x8, which
     * still selects every update group.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final TextView tvCount;
    @NonNull
    private final TextView tvLimit;
    @NonNull
    private final LinearLayout llBottom;
    @NonNull
    private final TextView tvLength;
    @NonNull
    private final TextView tvHint;
    @NonNull
    public final TextView tvAddNick;
    @NonNull
    public final TextView tvSave;
    @Nullable
    private AddNickViewModel mViewModel;

    static {
        // Views that have ids but no bound expressions are placed at slots 9 to 12 of the bindings
        // array through this map. Slots 0 to 8 are found through layout tags, which the
        // constructor clears after mapping.
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.tv_add_nick, 10);
        sViewsWithIds.put(R.id.checkbox, 11);
        sViewsWithIds.put(R.id.tv_save, 12);
    }

    public AddNickDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two local observable slots: 0 for the nickname field and 1 for the intro
        // field, the same ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // 13 slots covers indices 0 to 12, the highest slot used below.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.checkbox = (CheckBox) bindings[11];
        this.etNick = (EditText) bindings[6];
        this.etNick.setTag(null);
        this.ivClose = (ImageView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.tvCount = (TextView) bindings[3];
        this.tvCount.setTag(null);
        this.tvLimit = (TextView) bindings[4];
        this.tvLimit.setTag(null);
        llBottom = (LinearLayout) bindings[5];
        llBottom.setTag(null);
        tvLength = (TextView) bindings[7];
        tvLength.setTag(null);
        tvHint = (TextView) bindings[8];
        tvHint.setTag(null);
        tvAddNick = (TextView) bindings[10];
        tvSave = (TextView) bindings[12];
        this.setRootTag(root);
        // Schedules the first full bind so that text, counters, watchers and backgrounds are all
        // set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it. 0x8 is part of every group mask (0xd,
            // 0xe, 0x8), so the next pass refreshes everything.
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
        switch (variableId) {
            // 66 is the id this binding uses for its view model variable; any other id is rejected
            // with false.
            case 66: {
                this.setViewModel((AddNickViewModel) variable);
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable AddNickViewModel ViewModel) {
        // Bit 0x4 belongs to both the nickname mask 0xd and the intro mask 0xe. Swapping the view
        // model therefore reruns both groups and re-registers listeners on the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateRegistration: 0 is the nickname field and 1
        // is the intro field.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelNickname((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelIntro((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelNickname(ObservableField<String> ViewModelNickname, int fieldId) {
        // fieldId 0 is the whole-value notice an ObservableField sends from set(). Any other id is
        // ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIntro(ObservableField<String> ViewModelIntro, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the mask inside the lock means a change that arrives during this
            // pass sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AddNickViewModel viewModel = mViewModel;
        String viewModelIntroGet;
        String viewModelNicknameGet;
        String tvCountText;
        String tvLengthText;
        int tvLimitVisibility;

        // 0xf covers all four bits.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<String> viewModelNickname = null;
                if (viewModel != null) {
                    viewModelNickname = viewModel.nickname;
                }
                // Moves listener slot 0 onto the current nickname field, or drops it when there is
                // none, so later edits to that field raise bit 0x1.
                this.updateRegistration(0, viewModelNickname);

                viewModelNicknameGet = null;
                if (viewModelNickname != null) {
                    viewModelNicknameGet = viewModelNickname.get();
                }
                // The counter is the character count as text: "Lily" gives "4", and a null
                // nickname gives "0".
                tvLengthText = String.valueOf(viewModelNicknameGet != null ? viewModelNicknameGet.length() : 0);
            } else {
                viewModelNicknameGet = null;
                tvLengthText = null;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                ObservableField<String> viewModelIntro = null;
                if (viewModel != null) {
                    viewModelIntro = viewModel.intro;
                }
                // Same registration for slot 1 and the intro field, so its changes raise bit 0x2.
                this.updateRegistration(1, viewModelIntro);

                viewModelIntroGet = null;
                if (viewModelIntro != null) {
                    viewModelIntroGet = viewModelIntro.get();
                }
                // A null intro counts as length 0, so it shows "0" and keeps the limit label
                // visible, exactly like an empty string.
                int viewModelIntroGetLength = viewModelIntroGet != null ? viewModelIntroGet.length() : 0;
                tvCountText = String.valueOf(viewModelIntroGetLength);
                boolean viewModelIntroEmpty = viewModelIntroGetLength == 0;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelIntroEmpty) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // the limit hint shows only while the intro is empty
                tvLimitVisibility = viewModelIntroEmpty ? View.VISIBLE : View.INVISIBLE;
            } else {
                // Placeholder values; the write blocks below test the same masks, so nothing from
                // this branch reaches a view.
                viewModelIntroGet = null;
                tvCountText = null;
                tvLimitVisibility = 0;
            }
        } else {
            viewModelIntroGet = null;
            viewModelNicknameGet = null;
            tvCountText = null;
            tvLengthText = null;
            tvLimitVisibility = 0;
        }

        // The hint adapter receives the raw nickname, which may be null.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.etNick, viewModelNicknameGet);
            TextViewBindingAdapter.setText(this.tvLength, tvLengthText);
            RoomBindingAdapter.bindNickHint(this.tvHint, viewModelNicknameGet);
        }
        // Runs only on a full invalidation, so the text watchers and the backgrounds built from
        // white and color_f3f3f3 are installed once rather than on every field change.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etNick, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNickandroidTextAttrChanged);
            ViewAdapter.setViewBackground(this.mboundView1, getColorFromResource(mboundView1, R.color.white), 4, 1.0f, getColorFromResource(mboundView1, R.color.color_f3f3f3));
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etNickInputandroidTextAttrChanged);
            ViewAdapter.setViewBackground(this.llBottom, getColorFromResource(llBottom, R.color.white), 4, 1.0f, getColorFromResource(llBottom, R.color.color_f3f3f3));
        }
        // Writes the intro text back into mboundView2, its length into tvCount and the limit
        // label's visibility into tvLimit.
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelIntroGet);
            TextViewBindingAdapter.setText(this.tvCount, tvCountText);
            this.tvLimit.setVisibility(tvLimitVisibility);
        }
    }
}
