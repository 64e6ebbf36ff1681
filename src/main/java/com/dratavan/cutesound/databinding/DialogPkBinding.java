/*
 * Binds the dialog_pk layout, applying a caller-supplied click listener and an isTicket flag to
 * its views. Each setter stores its value, ORs in its dirty bit and schedules a rebind.
 * executeBindings takes and clears the bits under the lock and tests them with masks that include
 * the full-rebind bit 0x4. Mask 0x5 reassigns the listener to the close icon, the seven option
 * buttons and the six vote-count buttons, and mask 0x6 shows or hides the vote-count row. The
 * recycler list, punishment field and sponsor text are exposed to the caller and are not touched
 * here.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_pk (starting a PK): seats, duration, gold or votes, vote count and the
 * punishment. Variables: click (id 11, bit 0x1) on the close button and every choice; isTicket (id
 * 47, bit 0x2) shows the vote-count row. 0x4 is the full rebind.
 */
public class DialogPkBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RadioButton rbThree;
    @NonNull
    public final RadioButton rbFive;
    @NonNull
    public final RadioButton rbTen;
    @NonNull
    public final RadioButton rbTwenty;
    @NonNull
    public final RadioButton rbDiy;
    @NonNull
    public final RadioButton rbTicket;
    @NonNull
    public final EditText etPunish;
    @NonNull
    public final TextView tvSponsor;
    /**
     * The root LinearLayout, held at slot 0 so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView ivClose;
    @NonNull
    private final RadioButton rbGold;
    @NonNull
    private final LinearLayout llTicket;
    /**
     * The six vote-count buttons from slots 11 to 16, kept as an array so executeBindings can hand
     * them the listener in one loop.
     */
    @NonNull
    private final View[] ticketButtons;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private Boolean mIsTicket;
    /**
     * All bits are set at first; the constructor's invalidateAll narrows this to 0x4, which both
     * masks in executeBindings match.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.rb_three, 3);
        sViewsWithIds.put(R.id.rb_five, 4);
        sViewsWithIds.put(R.id.rb_ten, 5);
        sViewsWithIds.put(R.id.rb_twenty, 6);
        sViewsWithIds.put(R.id.rb_diy, 7);
        sViewsWithIds.put(R.id.rb_gold, 8);
        sViewsWithIds.put(R.id.rb_ticket, 9);
        sViewsWithIds.put(R.id.ll_ticket, 10);
        // The views at slots 11 to 16 become ticketButtons in this order; changing a slot here
        // means changing the array built in the constructor.
        sViewsWithIds.put(R.id.rb_ticket_one, 11);
        sViewsWithIds.put(R.id.rb_ticket_two, 12);
        sViewsWithIds.put(R.id.rb_ticket_three, 13);
        sViewsWithIds.put(R.id.rb_ticket_fowr, 14);
        sViewsWithIds.put(R.id.rb_ticket_five, 15);
        sViewsWithIds.put(R.id.rb_ticket_ten, 16);
        sViewsWithIds.put(R.id.et_punish, 17);
        sViewsWithIds.put(R.id.tv_sponsor, 18);
    }

    public DialogPkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 slots: the root at 0 plus the 18 ids in the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.rbThree = (RadioButton) bindings[3];
        this.rbFive = (RadioButton) bindings[4];
        this.rbTen = (RadioButton) bindings[5];
        this.rbTwenty = (RadioButton) bindings[6];
        this.rbDiy = (RadioButton) bindings[7];
        this.rbGold = (RadioButton) bindings[8];
        this.rbTicket = (RadioButton) bindings[9];
        this.llTicket = (LinearLayout) bindings[10];
        this.ticketButtons = new View[]{(View) bindings[11], (View) bindings[12], (View) bindings[13],
                (View) bindings[14], (View) bindings[15], (View) bindings[16]};
        this.etPunish = (EditText) bindings[17];
        this.tvSponsor = (TextView) bindings[18];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set; it is part of both 0x5 and 0x6, so every view
            // binding runs on the next pass.
            this.mDirtyFlags = 0x4L;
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
        // A value of the wrong type for id 11 or 47 throws ClassCastException in the cast; unknown
        // ids return false.
        boolean variableSet = true;
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
        } else if (47 == variableId) {
            setIsTicket((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setIsTicket(@Nullable Boolean isTicket) {
        this.mIsTicket = isTicket;
        synchronized (this) {
            // Bit 0x2 alone triggers only the visibility step and leaves the listeners as they
            // are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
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
            // Taking and clearing the flags in one locked block means a setter that runs during
            // this pass marks its bit again for the next one.
            this.mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // 0x5 is the click bit 0x1 plus full rebind 0x4; for example, flags 0x2 from setIsTicket
        // alone give 0x2 & 0x5 = 0, so the listeners are skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            this.ivClose.setOnClickListener(click);
            this.rbThree.setOnClickListener(click);
            this.rbFive.setOnClickListener(click);
            this.rbTen.setOnClickListener(click);
            this.rbTwenty.setOnClickListener(click);
            this.rbDiy.setOnClickListener(click);
            this.rbGold.setOnClickListener(click);
            this.rbTicket.setOnClickListener(click);
            for (View button : ticketButtons) {
                button.setOnClickListener(click);
            }
        }
        // 0x6 is the isTicket bit 0x2 plus full rebind 0x4; flags 0x1 from setClick alone give 0x1
        // & 0x6 = 0, so the visibility stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // Boolean.TRUE.equals: a null isTicket hides the row.
            this.llTicket.setVisibility(Boolean.TRUE.equals(mIsTicket) ? View.VISIBLE : View.GONE);
        }
    }
}
