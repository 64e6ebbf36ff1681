/*
 * Holds typed references to the views of a voice recording screen, so callers reach them without
 * repeated lookups. The constructor passes the inflated root to ViewDataBinding.mapBindings with
 * 18 slots and casts each filled slot to its field. It then marks the binding dirty. The layout
 * has no variables, so invalidateAll, hasPendingBindings and executeBindings share one dirty flag
 * that is only set and cleared, and no view is written during a rebind.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.widget.CircleProgressBar;

public class ActivityVoiceRecordBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout liveContainer;
    @NonNull
    public final FrameLayout recordContainer;
    @NonNull
    public final ImageView back;
    @NonNull
    public final Chronometer chronometer;
    @NonNull
    public final Chronometer chronometerBack;
    @NonNull
    public final SVGAImageView recordAnim;
    @NonNull
    public final ImageView liveIcon;
    @NonNull
    public final ImageView recordIcon;
    @NonNull
    public final ImageView recordBg;
    @NonNull
    public final ImageView stopIcon;
    @NonNull
    public final ImageView tryListenIcon;
    @NonNull
    public final TextView retryText;
    @NonNull
    public final TextView saveText;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView stateTipText;
    @NonNull
    public final CircleProgressBar voiceProgress;
    @NonNull
    public final CircleProgressBar voiceProgressLive;
    @NonNull
    private final FrameLayout root;

    /**
     * Starts with every bit set, so hasPendingBindings reports true from construction until the
     * first executeBindings clears it.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_audio_record, 1);
        sViewsWithIds.put(R.id.img_back, 2);
        sViewsWithIds.put(R.id.iv_record_bg, 3);
        sViewsWithIds.put(R.id.fl_record, 4);
        sViewsWithIds.put(R.id.iv_record, 5);
        sViewsWithIds.put(R.id.iv_stop_record, 6);
        sViewsWithIds.put(R.id.voice_progress_bar, 7);
        sViewsWithIds.put(R.id.iv_try_listen, 8);
        sViewsWithIds.put(R.id.fl_live, 9);
        sViewsWithIds.put(R.id.iv_live, 10);
        sViewsWithIds.put(R.id.voice_progress_bar_live, 11);
        sViewsWithIds.put(R.id.tv_state_tip, 12);
        sViewsWithIds.put(R.id.tv_state, 13);
        sViewsWithIds.put(R.id.tv_record_save, 14);
        sViewsWithIds.put(R.id.tv_retry_record, 15);
        sViewsWithIds.put(R.id.tv_chronometer, 16);
        sViewsWithIds.put(R.id.tv_chronometer_back, 17);
    }

    public ActivityVoiceRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 18 is one more than the highest slot used, 17; a smaller count would leave no
        // room for the two chronometers at 16 and 17.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.liveContainer = (FrameLayout) bindings[9];
        this.recordContainer = (FrameLayout) bindings[4];
        this.back = (ImageView) bindings[2];
        this.recordAnim = (SVGAImageView) bindings[1];
        this.liveIcon = (ImageView) bindings[10];
        this.recordIcon = (ImageView) bindings[5];
        this.recordBg = (ImageView) bindings[3];
        this.stopIcon = (ImageView) bindings[6];
        this.tryListenIcon = (ImageView) bindings[8];
        this.root = (FrameLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings, which leaves the view's tag free
        // for other code.
        this.root.setTag(null);
        this.chronometer = (Chronometer) bindings[16];
        this.chronometerBack = (Chronometer) bindings[17];
        this.retryText = (TextView) bindings[15];
        this.saveText = (TextView) bindings[14];
        this.stateText = (TextView) bindings[13];
        this.stateTipText = (TextView) bindings[12];
        this.voiceProgress = (CircleProgressBar) bindings[7];
        this.voiceProgressLive = (CircleProgressBar) bindings[11];
        // Attaches this binding to the root view so it can later be fetched from that view.
        setRootTag(root);
        // Sets the dirty bit and schedules a rebind; with nothing bound, that rebind only clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed because 0x1 is the only flag this class ever uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset under the same lock that invalidateAll takes, so a flag
        // set on another thread is never half seen or lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
