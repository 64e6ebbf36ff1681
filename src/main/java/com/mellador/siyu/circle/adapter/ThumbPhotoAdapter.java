/*
 * Binds each liker through the base adapter's data binding, then loads the avatar into the row by
 * hand.
 */
package com.mellador.siyu.circle.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.ItemThumbPhotoBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;

/**
 * 点赞记录里点赞人的头像行。
 */
public class ThumbPhotoAdapter extends BaseAdapter<RecordBean.SendUserBean> {

    public ThumbPhotoAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    @Override
    protected void convert(BindingViewHolder helper, RecordBean.SendUserBean item) {
        // The base convert runs first so the bound variable is set before the avatar load. The
        // layout passed in must generate ItemThumbPhotoBinding, or the cast fails.
        super.convert(helper, item);
        ItemThumbPhotoBinding binding = (ItemThumbPhotoBinding) helper.getBinding();
        ImageLoadUtils.loadAvatar(binding.avatar.getContext(), item.getAvatar(), binding.avatar);
    }
}
