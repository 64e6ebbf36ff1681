/*
 * Binds the activity_publish layout. mapBindings finds twenty-two views by id, one click listener
 * is shared by thirteen of them, and a PublishViewModel's text is kept in step with the etContent
 * box. setClick (id 11) sets bit 0x1 and setViewModel (id 66) sets bit 0x2; each notifies
 * observers and requests a rebind, and invalidateAll sets both bits. executeBindings takes and
 * clears the flags under the lock, reapplies the listener on 0x1, and on 0x2 registers the model's
 * text as local field 0 and copies it into the box. Typing travels back through a TextWatcher
 * added in the constructor.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.api.PublishViewModel;

/**
 * Binding for activity_publish: its views found by id, the click listener (variable 11) on the tappable
 * ones, and the view model (66) whose text follows the content box both ways.
 */
public class PublishBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids map, in this order, to slots 1 to 22 of the bindings array; slot 0 is the
        // root, which keeps no field.
        sViewsWithIds.put(R.id.ic_cancel, 1);
        sViewsWithIds.put(R.id.tv_save_draft, 2);
        sViewsWithIds.put(R.id.tv_publish, 3);
        sViewsWithIds.put(R.id.et_content, 4);
        sViewsWithIds.put(R.id.fl_publish_images, 5);
        sViewsWithIds.put(R.id.rv_publish_images, 6);
        sViewsWithIds.put(R.id.fl_publish_video, 7);
        sViewsWithIds.put(R.id.iv_video_cover, 8);
        sViewsWithIds.put(R.id.iv_video_preview, 9);
        sViewsWithIds.put(R.id.iv_video_delete, 10);
        sViewsWithIds.put(R.id.ll_record_audio_empty, 11);
        sViewsWithIds.put(R.id.ll_record_audio_success, 12);
        sViewsWithIds.put(R.id.tv_audio_length, 13);
        sViewsWithIds.put(R.id.iv_voice_del, 14);
        sViewsWithIds.put(R.id.tv_topic, 15);
        sViewsWithIds.put(R.id.ll_topic, 16);
        sViewsWithIds.put(R.id.tv_topic_name, 17);
        sViewsWithIds.put(R.id.iv_topic_del, 18);
        sViewsWithIds.put(R.id.tv_whosee, 19);
        sViewsWithIds.put(R.id.fl_order, 20);
        sViewsWithIds.put(R.id.fl_clear, 21);
        sViewsWithIds.put(R.id.iv_info, 22);
    }

    @NonNull
    public final ImageView icCancel;
    @NonNull
    public final TextView tvSaveDraft;
    @NonNull
    public final TextView tvPublish;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final FrameLayout imageLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout videoLayout;
    @NonNull
    public final ImageView ivVideoCover;
    @NonNull
    public final ImageView videoPreview;
    @NonNull
    public final ImageView ivVideoDelete;
    @NonNull
    public final LinearLayout llRecordAudioEmpty;
    @NonNull
    public final LinearLayout llRecordAudioSuccess;
    @NonNull
    public final TextView tvAudioLength;
    @NonNull
    public final ImageView ivVoiceDel;
    @NonNull
    public final TextView tvTopic;
    @NonNull
    public final LinearLayout topicLayout;
    @NonNull
    public final TextView tvTopicName;
    @NonNull
    public final ImageView ivTopicDel;
    @NonNull
    public final TextView tvWhoSee;
    @NonNull
    public final FrameLayout flOrder;
    @NonNull
    public final FrameLayout flClear;
    @NonNull
    public final ImageView ivInfo;
    @Nullable
    private View.OnClickListener mClick;
    @Nullable
    private PublishViewModel mViewModel;
    private long mDirtyFlags = -1;

    public PublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One local observable field: slot 0, the view model's text.
        super(bindingComponent, root, 1);
        // 23 slots: the root plus the 22 ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.icCancel = (ImageView) bindings[1];
        this.tvSaveDraft = (TextView) bindings[2];
        this.tvPublish = (TextView) bindings[3];
        this.etContent = (EditText) bindings[4];
        this.imageLayout = (FrameLayout) bindings[5];
        this.recyclerView = (RecyclerView) bindings[6];
        this.videoLayout = (FrameLayout) bindings[7];
        this.ivVideoCover = (ImageView) bindings[8];
        this.videoPreview = (ImageView) bindings[9];
        this.ivVideoDelete = (ImageView) bindings[10];
        this.llRecordAudioEmpty = (LinearLayout) bindings[11];
        this.llRecordAudioSuccess = (LinearLayout) bindings[12];
        this.tvAudioLength = (TextView) bindings[13];
        this.ivVoiceDel = (ImageView) bindings[14];
        this.tvTopic = (TextView) bindings[15];
        this.topicLayout = (LinearLayout) bindings[16];
        this.tvTopicName = (TextView) bindings[17];
        this.ivTopicDel = (ImageView) bindings[18];
        this.tvWhoSee = (TextView) bindings[19];
        this.flOrder = (FrameLayout) bindings[20];
        this.flClear = (FrameLayout) bindings[21];
        this.ivInfo = (ImageView) bindings[22];
        // Two-way text: what is typed goes to the view model's text.
        this.etContent.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (mViewModel != null) {
                    mViewModel.text.set(s.toString());
                }
            }
        });
        // The root's tag has been read by mapBindings and is cleared; setRootTag links the root
        // back to this binding.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, so the first rebind applies the listener and, if a model is
            // already set, its text.
            this.mDirtyFlags = 0x3L;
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

    public void setViewModel(@Nullable PublishViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Replacing the model sets the same bit as a text change, so the new model's text is
            // registered and shown on the next rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        // Ids other than 11 and 66 return false; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (66 == variableId) {
            setViewModel((PublishViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the text field is observed, so any change reported for it marks bit 0x2, whatever
        // the fieldId.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The listener, null included, goes to the thirteen tappable views. etContent, the image
        // and video layouts, the recycler view, tvAudioLength, tvTopicName, ivVideoCover,
        // videoPreview and ivVideoDelete get none.
        if ((dirtyFlags & 0x1L) != 0) {
            this.icCancel.setOnClickListener(mClick);
            this.tvSaveDraft.setOnClickListener(mClick);
            this.tvPublish.setOnClickListener(mClick);
            this.llRecordAudioEmpty.setOnClickListener(mClick);
            this.llRecordAudioSuccess.setOnClickListener(mClick);
            this.ivVoiceDel.setOnClickListener(mClick);
            this.tvTopic.setOnClickListener(mClick);
            this.topicLayout.setOnClickListener(mClick);
            this.ivTopicDel.setOnClickListener(mClick);
            this.tvWhoSee.setOnClickListener(mClick);
            this.flOrder.setOnClickListener(mClick);
            this.flClear.setOnClickListener(mClick);
            this.ivInfo.setOnClickListener(mClick);
        }
        // With no model set, bit 0x2 is consumed without touching the box or the registration.
        if ((dirtyFlags & 0x2L) != 0 && mViewModel != null) {
            this.updateRegistration(0, mViewModel.text);
            String text = mViewModel.text.get();
            // Skipping equal text stops a loop: typing sets the model's text, onFieldChange asks
            // for a rebind, and here the text already matches, so setText is not called and the
            // cursor stays put. A null text leaves the box as it is.
            if (text != null && !text.equals(this.etContent.getText().toString())) {
                this.etContent.setText(text);
            }
        }
    }
}
