/*
 * Exposes the voice screen's seven views by id, with no variables bound. mapBindings fills eight
 * slots and the constructor reads slots 1 to 7 into the public fields. invalidateAll sets 0x2 and
 * requests a rebind whose pass only clears the flags, after which hasPendingBindings returns
 * false.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_my_voice: its views found by id.
 */
public class ActivityMyVoiceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to the slot the constructor reads; slot 0 is the root layout, which is kept
        // only in a private field.
        sViewsWithIds.put(R.id.voice_layout, 1);
        sViewsWithIds.put(R.id.voice_anim_view, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
        sViewsWithIds.put(R.id.stop_icon, 4);
        sViewsWithIds.put(R.id.chronometer, 5);
        sViewsWithIds.put(R.id.listen_count_text, 6);
        sViewsWithIds.put(R.id.record_button, 7);
    }

    @NonNull
    public final LinearLayout voiceLayout;
    /**
     * Typed as plain View, so callers needing a subclass must cast it themselves.
     */
    @NonNull
    public final View voiceAnimView;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final TextView listenCountText;
    @NonNull
    public final Button recordButton;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityMyVoiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven views listed by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root's tag is cleared; the views found by id keep their tags.
        this.mboundView0.setTag(null);
        this.voiceLayout = (LinearLayout) bindings[1];
        this.voiceAnimView = (View) bindings[2];
        this.playIcon = (ImageView) bindings[3];
        this.stopIcon = (ImageView) bindings[4];
        this.chronometer = (Chronometer) bindings[5];
        this.listenCountText = (TextView) bindings[6];
        this.recordButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The -1 from the field initializer is replaced here by 0x2, which still reads as
            // pending until a pass runs.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, and nothing is stored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
