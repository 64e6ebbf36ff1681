/*
 * Shows received gifts in a RecyclerView, each row with the gift picture, its name and a receive
 * count. setGiftWallInfoList swaps in the data, turning null into an empty list, and redraws;
 * before any call, getItemCount reports zero. onBindViewHolder sets colours and visibility on
 * every bind because holders are recycled, showing the gift group and hiding the drop arrow. As a
 * click listener, the adapter flips the unfold flag when the iv_drop view is clicked and then
 * redraws.
 */
package com.dratavan.cutesound.ui.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftWallHolder> implements View.OnClickListener {

    public final static int ID_DROP = -9999;
    public final static int ID_EMPTY = -9998;
    private List<GiftWallInfo> giftWallInfoList;
    private Context context;
    private boolean unfold = false;

    public GiftWallAdapter(Context context) {
        this.context = context;
    }

    public void setGiftWallInfoList(List<GiftWallInfo> giftWallInfoList) {
        this.giftWallInfoList = giftWallInfoList == null ? new ArrayList<>() : giftWallInfoList;
        notifyDataSetChanged();
    }

    @Override
    public GiftWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.list_item_gift_wall_info, parent, false);
        return new GiftWallHolder(v);
    }

    @Override
    public void onBindViewHolder(GiftWallHolder holder, int position) {
        GiftWallInfo giftWallInfo = giftWallInfoList.get(position);
        // Colours are set on every bind so a recycled row never keeps a colour from the item it
        // showed before.
        holder.giftName.setTextColor(Color.parseColor("#262626"));
        holder.giftNum.setTextColor(Color.parseColor("#262626"));
        holder.giftName.setText(giftWallInfo.getGiftName());
        // The count gets a multiplication sign in front, e.g. a receive count of 12 shows as ×12.
        holder.giftNum.setText("×" + giftWallInfo.getReciveCount());
        // Loads the image with the Context given to the constructor, not the parent's.
        ImageLoadUtils.loadImage(context, giftWallInfo.getPicUrl(), holder.giftPic);
        holder.llGiftGroup.setVisibility(View.VISIBLE);
        holder.ivDrop.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return null == giftWallInfoList ? 0 : giftWallInfoList.size();
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the drop arrow toggle the flag; clicks on any other view passed in are
        // ignored.
        if (v.getId() == R.id.iv_drop) {
            unfold = !unfold;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's five child views once per inflated layout, so binding avoids repeated
     * findViewById lookups.
     */
    public class GiftWallHolder extends RecyclerView.ViewHolder {
        private ImageView giftPic;
        private TextView giftName;
        private TextView giftNum;
        private LinearLayout llGiftGroup;
        private ImageView ivDrop;

        public GiftWallHolder(View itemView) {
            super(itemView);
            giftPic = (ImageView) itemView.findViewById(R.id.gift_img);
            giftName = (TextView) itemView.findViewById(R.id.gift_name);
            giftNum = (TextView) itemView.findViewById(R.id.gift_num);
            ivDrop = (ImageView) itemView.findViewById(R.id.iv_drop);
            llGiftGroup = itemView.findViewById(R.id.ll_gift_group);
        }
    }
}
