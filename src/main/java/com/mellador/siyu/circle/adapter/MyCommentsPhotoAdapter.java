/*
 * Shows a list of photo URLs, one image per row, by loading each URL into the row's rounded image
 * view through the shared image loader.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.common.widget.RectRoundImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;

public class MyCommentsPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MyCommentsPhotoAdapter() {
        super(R.layout.item_my_comments_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPhoto(helper, item);
    }

    protected void bindPhoto(BaseViewHolder holder, String item) {
        // A null URL returns before the view is touched, so the image view is left as it was.
        if (item == null) return;
        RectRoundImageView imageView = holder.getView(R.id.iv_my_comments_photo);
        ImageLoadUtils.loadImage(imageView.getContext(), item, imageView);
    }
}
