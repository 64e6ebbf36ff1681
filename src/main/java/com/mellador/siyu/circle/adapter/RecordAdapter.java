/*
 * Binds interaction records, each with HTML content, an optional linked moment and a list of users
 * who gave a thumbs-up. For the moment, it shows the video cover if there is one, otherwise the
 * first attached photo, otherwise the text content container. The display type is pushed into the
 * binding on every bind, so a change through setDisplayType reaches only rows bound after it.
 */
package com.mellador.siyu.circle.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.CircleMomentItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseAdapter<RecordBean> {

    private int displayType;

    public RecordAdapter(int layoutResId, int dataBindId) {
        super(layoutResId, dataBindId);
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    @Override
    protected void convert(BindingViewHolder holder, RecordBean o) {
        bindRecord(holder, (RecordBean) o);
    }

    protected void bindRecord(BindingViewHolder holder, RecordBean item) {
        // The parent binding runs before the null check, so it also runs for a null item.
        super.convert(holder, item);

        if (item == null) return;

        // Avatar and nickname taps go to the adapter's child-click callback.
        holder.addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.tv_user_nick);

        CircleMomentItemBinding binding = (CircleMomentItemBinding) holder.getBinding();

        // Pending data-binding updates are flushed before the display mode is set.
        binding.executePendingBindings();
        binding.setDisplayMode(displayType);

        // The content is parsed as HTML for this view.
        binding.thumbText.setText(Html.fromHtml(item.getContent()));

        MeCircleBean bean = item.getMomentEntity();
        if (bean != null) {
            String cover = bean.getVideoCover();
            // A non-empty video cover wins over photos. Both media cases show cardPhoto and hide
            // contentContainer.
            if (cover != null && !(TextUtils.isEmpty(cover))) {
                binding.cardPhoto.setVisibility(View.VISIBLE);
                binding.contentContainer.setVisibility(View.GONE);
                ImageLoadUtils.loadImage(binding.photoView, cover);
            } else {
                List<String> photos = bean.getAttachmentsUrl();
                if (photos != null && !(photos.isEmpty())) {
                    binding.cardPhoto.setVisibility(View.VISIBLE);
                    binding.contentContainer.setVisibility(View.GONE);
                    // Only the first photo is used as the thumbnail. An empty first entry clears
                    // the image so a recycled row does not keep an old picture.
                    String pic = photos.get(0);
                    if (!TextUtils.isEmpty(pic)) {
                        ImageLoadUtils.loadPhotoThumbnail(binding.photoView.getContext(), pic, binding.photoView);
                    } else {
                        binding.photoView.setImageDrawable(null);
                    }
                } else {
                    binding.cardPhoto.setVisibility(View.GONE);
                    binding.contentContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            binding.cardPhoto.setVisibility(View.GONE);
            binding.contentContainer.setVisibility(View.VISIBLE);
        }

        List<RecordBean.SendUserBean> sendersList = item.getThumbsUsers();
        if (sendersList != null && !(sendersList.isEmpty())) {
            binding.thumbRecycler.setVisibility(View.VISIBLE);
            // Each bind creates a new thumbs adapter and a new horizontal layout manager for this
            // row.
            ThumbPhotoAdapter adapter = new ThumbPhotoAdapter(R.layout.item_thumb_photo, 55);
            adapter.setNewData(sendersList);
            binding.thumbRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            binding.thumbRecycler.setAdapter(adapter);
            // The label gets the raw content string, while thumbText got the HTML-parsed version.
            binding.thumbLabel.setText(item.getContent());
        } else {
            binding.thumbRecycler.setVisibility(View.GONE);
        }
    }
}
