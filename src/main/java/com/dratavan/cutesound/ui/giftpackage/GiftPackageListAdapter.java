/*
 * Binds gift prize entries to rows of the item_gift_package layout. setGiftInfoList replaces the
 * adapter's own copy of the list and redraws everything. Each bound row shows the gift's picture,
 * its name and its count prefixed with x.
 */
package com.dratavan.cutesound.ui.giftpackage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.bean.GiftPrizeBean;

import java.util.ArrayList;
import java.util.List;

/** The gifts of a gift package: picture, name and "x count". */
public class GiftPackageListAdapter extends RecyclerView.Adapter<GiftPackageListAdapter.Holder> {
    private final Context context;
    private final List<GiftPrizeBean> giftInfoList = new ArrayList<>();

    public GiftPackageListAdapter(Context context) {
        this.context = context;
    }

    public void setGiftInfoList(List<GiftPrizeBean> list) {
        giftInfoList.clear();
        // Copies the entries instead of keeping the caller's list, so later changes to that list
        // only reach the adapter when it is passed in again; a null list throws from addAll.
        giftInfoList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gift_package, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GiftPrizeBean gift = giftInfoList.get(position);
        ImageLoadUtils.loadImage(holder.image, gift.getPicUrl());
        holder.name.setText(gift.getGiftName());
        // A gift count of 3 shows as x3.
        holder.count.setText("x" + gift.getGiftNum());
    }

    @Override
    public int getItemCount() {
        return giftInfoList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView count;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_gift);
            name = itemView.findViewById(R.id.tv_gift_name);
            count = itemView.findViewById(R.id.tv_gift_count);
        }
    }
}
