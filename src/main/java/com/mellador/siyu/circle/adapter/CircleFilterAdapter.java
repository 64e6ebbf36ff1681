/*
 * Shows filter names with at most one entry selected, tracked by adapter position; selectFilter
 * replaces the selection and rebinds every row.
 */
package com.mellador.siyu.circle.adapter;

import android.util.SparseIntArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.xchat_android_core.circle.bean.CircleFilterBean;

public class CircleFilterAdapter extends BaseQuickAdapter {
    /**
     * Maps a selected position to itself; a lookup that returns the -99 default means the row is
     * not selected.
     */
    private SparseIntArray selectedPositions = new SparseIntArray();

    public CircleFilterAdapter() {
        super(R.layout.item_filter_view);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindFilter(helper, (CircleFilterBean) objectBean);
    }

    protected void bindFilter(BaseViewHolder helper, CircleFilterBean item) {
        TextView textView = helper.getView(R.id.tv_circle_filter_name);
        textView.setText(item.getName());
        if (selectedPositions.get(helper.getAdapterPosition(), -99) != -99) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
    }

    public void selectFilter(int position){
        selectedPositions.clear();
        selectedPositions.put(position, position);
        // A full refresh is needed because the previously selected row must also be rebound to
        // lose its selected state.
        notifyDataSetChanged();
    }
}
