/*
 * Binds bill record rows, which use either a gold or a diamond item binding, and changes the
 * amount text for certain objType values. Both untyped convert overrides cast the item to
 * BillRecordItemInfo and pass it to the typed convert. That method calls the base binding first,
 * so its changes override the base output.
 */
package com.dratavan.cutesound.bills.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.BillDiamondItemBinding;
import com.dratavan.cutesound.databinding.BillGoldItemBinding;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;

/**
 * 银票记录
 */
public class BillSilverRecordAdapter extends BaseAdapter {

    /**
     * Saved from the first gold row bound, before any tint is applied. It is restored on rows that
     * are not type 102, so a reused view drops the dark color.
     */
    private ColorStateList goldNumDefaultColors;

    public BillSilverRecordAdapter(int imgId, int layoutId) {
        super(imgId, layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        // The holder must really be a BindingViewHolder; any other holder throws
        // ClassCastException here.
        convert((BindingViewHolder) helper, (BillRecordItemInfo) o);
    }

    @Override
    protected void convert(BindingViewHolder viewHolder, Object object) {
        convert(viewHolder, (BillRecordItemInfo) object);
    }

    protected void convert(BindingViewHolder helper, BillRecordItemInfo item) {
        super.convert(helper, item);

        if (helper.getBinding() instanceof BillGoldItemBinding) {
            BillGoldItemBinding itemBinding = (BillGoldItemBinding) helper.getBinding();
            if (goldNumDefaultColors == null) {
                goldNumDefaultColors = itemBinding.goldNumView.getTextColors();
            }
            // For objType 102 the gold amount gets a minus sign and a dark color. For example,
            // goldNum 20 shows "-20". Other types keep the base text.
            if (item != null && item.getBillInfo() != null && item.getBillInfo().getObjType() == 102) {
                itemBinding.goldNumView.setText("-"+item.getBillInfo().getGoldNum() + "");
                itemBinding.goldNumView.setTextColor(Color.parseColor("#262626"));
            } else {
                itemBinding.goldNumView.setTextColor(goldNumDefaultColors);
            }
        } else if (helper.getBinding() instanceof BillDiamondItemBinding) {
            BillDiamondItemBinding itemBinding = (BillDiamondItemBinding) helper.getBinding();
            // Detail is made visible on every bind because a reused row may have hidden it.
            itemBinding.detailView.setVisibility(View.VISIBLE);
            if (item != null && item.getBillInfo() != null && item.getBillInfo().getObjType() == 101) {
                // Type 101 replaces the diamond text with the formatted spending line and hides
                // the detail view.
                itemBinding.diamondNumView.setText(String.format("相赠消耗%s玩钻", item.getBillInfo().getDiamondNum() + ""));
                itemBinding.detailView.setVisibility(View.GONE);
            }
        }
    }
}
