/*
 * Binds one ranking row per RoomRankingsInfo through BaseQuickAdapter's convert, inflating a fixed
 * item layout. Each row loads the avatar and a level badge whose image depends on the type given
 * at construction.
 */
package com.lanromex.rankinglist.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.room.bean.RoomRankingsInfo;
import com.fangpao.youni.R;

/**
 * The ranking rows below the top three: place, avatar, nick, level and amount; type 1 is charm and 2
 * wealth.
 */
public class RoomRankListChildAdapter extends BaseQuickAdapter<RoomRankingsInfo, BaseViewHolder> {

    private final int type;

    public RoomRankListChildAdapter(Context context, int type) {
        super(R.layout.item_ranking_list_child);
        // convert hands mContext to ImageLoadUtils for both images.
        this.mContext = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomRankingsInfo item) {
        helper.setText(R.id.tv_ranking, item.getRanking());
        helper.setText(R.id.tv_nick, item.getNick());
        helper.setText(R.id.tv_amount, String.valueOf(item.getAmount()));
        ImageView avatar = helper.getView(R.id.iv_avatar);
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), avatar, true);
        // Type 1 shows the charm badge and type 2 the wealth badge. Any other type, or a row
        // without level data, clears the image so a recycled row doesn't keep the previous row's
        // badge.
        if (type == 1 && item.getUserLevelVo() != null) {
            ImageLoadUtils.loadImage(mContext, item.getUserLevelVo().getCharmUrl(), (ImageView) helper.getView(R.id.iv_level));
        } else if (type == 2 && item.getUserLevelVo() != null) {
            ImageLoadUtils.loadImage(mContext, item.getUserLevelVo().getWealthUrl(), (ImageView) helper.getView(R.id.iv_level));
        } else {
            ((ImageView) helper.getView(R.id.iv_level)).setImageDrawable(null);
        }
    }
}
