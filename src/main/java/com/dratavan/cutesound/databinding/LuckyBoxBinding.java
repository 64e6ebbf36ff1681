/*
 * Holds typed references to the views of a lucky-box layout and gives one shared click listener to
 * the twelve views found by tag. The constructor resolves views into a 29-slot array through
 * mapBindings, casts each slot into its field, then calls invalidateAll so the first
 * executeBindings pass runs. setClickListener and setVariable record values and raise bits in
 * dirtyFlags under the object lock. executeBindings takes and clears those bits in one locked step
 * and reapplies the listener when bit 0x2 or 0x4 is set, and hasPendingBindings reports whether
 * any bit remains.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

public class LuckyBoxBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 12 through 28 of the bindings array. Slots 0 through 11 hold views
     * that mapBindings finds by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_view, 12);
        sViewsWithIds.put(R.id.iv_box, 13);
        sViewsWithIds.put(R.id.iv_bang, 14);
        sViewsWithIds.put(R.id.random_layout, 15);
        sViewsWithIds.put(R.id.cb_not_show, 16);
        sViewsWithIds.put(R.id.linearLayout6, 17);
        sViewsWithIds.put(R.id.et_num, 18);
        sViewsWithIds.put(R.id.linearLayout5, 19);
        sViewsWithIds.put(R.id.tv_gold, 20);
        sViewsWithIds.put(R.id.tv_get_magic, 21);
        sViewsWithIds.put(R.id.img_wish_lucky, 22);
        sViewsWithIds.put(R.id.tv_key_num, 23);
        sViewsWithIds.put(R.id.textView6, 24);
        sViewsWithIds.put(R.id.wish_bg, 25);
        sViewsWithIds.put(R.id.wish_indicate, 26);
        sViewsWithIds.put(R.id.lucky_bg, 27);
        sViewsWithIds.put(R.id.lucky_indicate, 28);
    }

    // views
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.Switch notShowSwitch;
    @NonNull
    public final android.widget.RadioButton radioButton;
    @NonNull
    public final android.widget.EditText numberEdit;
    @NonNull
    public final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.ImageView wishLuckyImage;
    @NonNull
    public final android.widget.ImageView bangImage;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView bangAnimation;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView boxAnimation;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.LinearLayout bottomLayout;
    @NonNull
    public final android.widget.LinearLayout middleLayout;
    @NonNull
    public final android.widget.ImageView luckyBackground;
    @NonNull
    public final android.widget.ImageView luckyIndicator;
    @NonNull
    public final android.widget.ImageView magicIcon;
    @NonNull
    public final com.dratavan.cutesound.avroom.goldbox.PrizeCover randomCover;
    @NonNull
    public final android.support.constraint.ConstraintLayout constraintRoot;
    @NonNull
    public final android.widget.LinearLayout keyLayout;
    @NonNull
    public final android.widget.LinearLayout drawButtonLayout;
    @NonNull
    public final android.widget.ImageView drawIcon;
    @NonNull
    public final com.coorchice.library.SuperTextView drawButton;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.LinearLayout magicLayout;
    @NonNull
    public final android.widget.TextView goldText;
    @NonNull
    public final android.widget.TextView keyNumText;
    @NonNull
    public final android.widget.TextView freeDrawText;
    @NonNull
    public final android.widget.ImageView wishBackground;
    @NonNull
    public final android.widget.ImageView wishIndicator;
    // ui fields
    @Nullable
    private java.lang.Integer prizeType;
    @Nullable
    private android.view.View.OnClickListener clickListener;
    /**
     * Bit 0x2 marks a new click listener and 0x4 marks a full invalidation. The starting -1 is
     * replaced by 0x4 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public LuckyBoxBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size 29 must exceed the highest slot index, 28 from the id map, or
        // lucky_indicate would have no slot to land in.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        // views
        this.divider = (android.view.View) bindings[1];
        // Clearing the tag removes the marker mapBindings used to find this view. Every tag-found
        // view gets the same treatment; id-found views such as notShowSwitch keep their tags.
        this.divider.setTag(null);
        this.notShowSwitch = (android.widget.Switch) bindings[16];
        this.radioButton = (android.widget.RadioButton) bindings[9];
        this.radioButton.setTag(null);
        this.numberEdit = (android.widget.EditText) bindings[18];
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.backButton = (android.widget.ImageButton) bindings[2];
        this.backButton.setTag(null);
        this.wishLuckyImage = (android.widget.ImageView) bindings[22];
        this.bangImage = (android.widget.ImageView) bindings[5];
        this.bangImage.setTag(null);
        this.bangAnimation = (com.opensource.svgaplayer.SVGAImageView) bindings[14];
        this.boxAnimation = (com.opensource.svgaplayer.SVGAImageView) bindings[13];
        this.closeButton = (android.widget.ImageView) bindings[4];
        this.closeButton.setTag(null);
        this.bottomLayout = (android.widget.LinearLayout) bindings[19];
        this.middleLayout = (android.widget.LinearLayout) bindings[17];
        this.luckyBackground = (android.widget.ImageView) bindings[27];
        this.luckyIndicator = (android.widget.ImageView) bindings[28];
        this.magicIcon = (android.widget.ImageView) bindings[8];
        this.magicIcon.setTag(null);
        this.randomCover = (com.dratavan.cutesound.avroom.goldbox.PrizeCover) bindings[15];
        this.constraintRoot = (android.support.constraint.ConstraintLayout) bindings[12];
        this.keyLayout = (android.widget.LinearLayout) bindings[11];
        this.keyLayout.setTag(null);
        this.drawButtonLayout = (android.widget.LinearLayout) bindings[10];
        this.drawButtonLayout.setTag(null);
        this.drawIcon = (android.widget.ImageView) bindings[7];
        this.drawIcon.setTag(null);
        this.drawButton = (com.coorchice.library.SuperTextView) bindings[3];
        this.drawButton.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[24];
        this.magicLayout = (android.widget.LinearLayout) bindings[21];
        this.goldText = (android.widget.TextView) bindings[20];
        this.keyNumText = (android.widget.TextView) bindings[23];
        this.freeDrawText = (android.widget.TextView) bindings[6];
        this.freeDrawText.setTag(null);
        this.wishBackground = (android.widget.ImageView) bindings[25];
        this.wishIndicator = (android.widget.ImageView) bindings[26];
        setRootTag(root);
        // This must come after every field is assigned, because the rebind it requests leads to
        // executeBindings, which dereferences the twelve listener targets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites rather than ORs, so earlier bits collapse into the single
            // full-rebind bit. Since 0x4 & 0x6 is nonzero, the next pass sets every listener.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, so this stays true from construction until a pass
            // clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 62 routes to setPrizeType and id 11 to setClickListener. A value of the wrong type
        // makes the cast throw ClassCastException, while null passes through. Any other id leaves
        // the state untouched and returns false.
        if (62 == variableId) {
            setPrizeType((java.lang.Integer) variable);
        } else if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrizeType(@Nullable java.lang.Integer prizeType) {
        this.prizeType = prizeType;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x2 lies inside the 0x6 mask tested in executeBindings, so the new listener,
            // even a null one, is applied on the next pass.
            dirtyFlags |= 0x2L;
        }
        // The property change is announced with the same id 11 that setVariable maps to this
        // listener, before the rebind is requested.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor is given 0 observed fields, so every id falls to the default and
        // no field change ever triggers a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter that runs during this pass sets fresh
        // bits for the next pass instead of losing them.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListenerJavaLangObjectNull = this.clickListener;

        // Example: after only setClickListener the flags are 0x2, and 0x2 & 0x6 = 0x2, so all
        // twelve views get the listener. With flags of 0, nothing is touched.
        if ((dirtyFlags & 0x6L) != 0) {
            this.divider.setOnClickListener(clickListenerJavaLangObjectNull);
            this.radioButton.setOnClickListener(clickListenerJavaLangObjectNull);
            this.rootView.setOnClickListener(clickListenerJavaLangObjectNull);
            this.backButton.setOnClickListener(clickListenerJavaLangObjectNull);
            this.bangImage.setOnClickListener(clickListenerJavaLangObjectNull);
            this.closeButton.setOnClickListener(clickListenerJavaLangObjectNull);
            this.magicIcon.setOnClickListener(clickListenerJavaLangObjectNull);
            this.keyLayout.setOnClickListener(clickListenerJavaLangObjectNull);
            this.drawButtonLayout.setOnClickListener(clickListenerJavaLangObjectNull);
            this.drawIcon.setOnClickListener(clickListenerJavaLangObjectNull);
            this.drawButton.setOnClickListener(clickListenerJavaLangObjectNull);
            this.freeDrawText.setOnClickListener(clickListenerJavaLangObjectNull);
        }
    }
}
