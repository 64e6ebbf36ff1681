/*
 * Binds one CarInfo object to a card layout: the car picture, a tag avatar, the name and the price
 * as text. The constructor finds the views and then runs invalidateAll, which sets the
 * full-refresh bit and asks the data binding base class for a rebind; setCarInfo stores a new
 * object and sets its own dirty bit. When the rebind runs, executeBindings takes and clears the
 * dirty flags under the object's lock and pushes the object's values into the four bound views.
 * The flags are the state shared between the setter and the binding pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

public class CarInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.rl_root, 5);
        viewIdMap.put(R.id.tv_try_drive, 6);
        viewIdMap.put(R.id.image, 7);
        viewIdMap.put(R.id.view, 8);
    }

    /**
     * Bit 0x1 means the CarInfo variable changed and 0x2 means a full refresh; the starting value
     * has every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;
    @Nullable
    private CarInfo carInfo;
    @NonNull
    public final ImageView image;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView name;
    @NonNull
    public final DMTextView price;
    @NonNull
    public final ImageView tryDriveIcon;
    @NonNull
    public final View divider;

    public CarInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has nine slots: slots 0 to 4 are views tagged in the layout, whose tags are
        // cleared below once found, and slots 5 to 8 come from the id map above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.image = (ImageView) bindings[7];
        this.picture = (ImageView) bindings[1];
        this.picture.setTag(null);
        this.avatar = (CircleImageView) bindings[4];
        this.avatar.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.card = (CardView) bindings[5];
        this.name = (TextView) bindings[2];
        this.name.setTag(null);
        this.price = (DMTextView) bindings[3];
        this.price.setTag(null);
        this.tryDriveIcon = (ImageView) bindings[6];
        this.divider = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is handled; any other id returns false so the caller can tell the
        // value was not taken.
        if (8 == variableId) {
            setCarInfo((CarInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCarInfo(@Nullable CarInfo carInfo) {
        // The reference is stored before the dirty bit is set, so the pass that follows reads the
        // new object; notifyPropertyChanged(8) then tells observers of this binding.
        this.carInfo = carInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and clearing the flags in one locked step means a setter running during the
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String carInfoName = null;
        java.lang.String carInfoPrice = null;
        java.lang.String carInfoTagUrl = null;
        java.lang.String carInfoPic = null;
        long carInfoPrice1 = 0;
        CarInfo carInfo = this.carInfo;

        // Mask 0x3 covers both the variable bit and the full-refresh bit; for example after
        // setCarInfo alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the views are updated.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null CarInfo the strings stay null and the price stays 0, so the price view
            // shows "0"; a price of 1500 shows "1500".
            if (carInfo != null) {
                // read carInfo.name
                carInfoName = carInfo.getName();
                // read carInfo.pic
                carInfoPic = carInfo.getPic();
                // read carInfo.price
                carInfoPrice1 = carInfo.getPrice();
                // read carInfo.tagUrl
                carInfoTagUrl = carInfo.getTagUrl();
            }
            // read String.valueOf(carInfo.price)
            carInfoPrice = java.lang.String.valueOf(carInfoPrice1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.setNomalUrl(this.picture, carInfoPic);
            ViewAdapter.setAvatarUrl(this.avatar, carInfoTagUrl);
            TextViewBindingAdapter.setText(this.name, carInfoName);
            TextViewBindingAdapter.setText(this.price, carInfoPrice);
        }
    }
}
