/*
 * Binds FunRoomInfo entries to room rows: head text, an avatar with a default cover when the URL
 * is empty, the title, and a tag picture through Glide. Tapping a row opens the room, but only for
 * a uid above zero, and records a statistic. convert delegates to bindRoom.
 */
package com.dratavan.cutesound.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

/**
 * 更多界面默认的item适配器
 *
 */
public class HomeMoreItemAdapter extends BaseQuickAdapter<FunRoomInfo, BaseViewHolder> {

    public HomeMoreItemAdapter() {
        super(R.layout.item_home_more_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunRoomInfo info) {
        bindRoom(helper, info);
    }

    protected void bindRoom(BaseViewHolder helper, final FunRoomInfo info) {
        // A null item leaves the recycled row unchanged.
        if (info == null) {
            return;
        }

        ImageView newAudio = helper.getView(R.id.live);
        RoundedImageView roundedImageView = helper.getView(R.id.iv_room_avatar);
        LinearLayout tvRoomType = helper.getView(R.id.ll_room_type_tag);
        TextView tvRoomTypeTitle = helper.getView(R.id.tv_room_type_tag);
        TextView tvRoomTitle = helper.getView(R.id.tv_room_title);

        tvRoomTypeTitle.setText(String.valueOf(info.getHead()));
        if (!TextUtils.isEmpty(info.getAvatar())) {
            ImageLoadUtils.loadKtvRoundBackground( mContext,info.getAvatar(), roundedImageView);
        } else {
            // Rows are recycled, so the default cover is set explicitly; otherwise the previous
            // room's avatar would remain.
            roundedImageView.setImageResource(R.drawable.default_cover);
        }

        String name = info.getTitle();
        if (!TextUtils.isEmpty(name)) {
            tvRoomTitle.setText(name);
        } else {
            // An empty title clears any text left from a recycled row.
            tvRoomTitle.setText("");
        }
        ImageView image = (ImageView)helper.getView(R.id.item_game_tag);
        GlideApp.with(mContext)
                .load(info.getTagPict())
                .into(image);

        // The listener is set again on every bind so that it captures this row's info. A uid of 0
        // or less makes the tap do nothing.
        helper.itemView.setOnClickListener(v -> {
            if (info.getUid() > 0) {
                AVRoomActivity.start(mContext, info.getUid(), 2, 0);
                StatisticManager.Instance().onEvent("Page_Home_FunRoom", "");
            }
        });
    }

}
