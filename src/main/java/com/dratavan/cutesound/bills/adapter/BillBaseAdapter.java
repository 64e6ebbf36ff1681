package com.dratavan.cutesound.bills.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;

import java.util.List;

/**
 * A bill list: day headers (type 1) show their day; each subclass registers its record row
 * (type 2) and binds it in convertDetail.
 */
public abstract class BillBaseAdapter extends BaseMultiItemQuickAdapter<BillItemEntity, BaseViewHolder> {

    public BillBaseAdapter(List<BillItemEntity> data) {
        super(data);
        addItemType(BillItemEntity.ITEM_DATE, R.layout.list_bills_date_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillItemEntity item) {
        if (item.getItemType() == BillItemEntity.ITEM_DATE) {
            helper.setText(R.id.tv_date, item.time);
        } else {
            convertDetail(helper, item);
        }
    }

    public abstract void convertDetail(BaseViewHolder helper, BillItemEntity item);
}
