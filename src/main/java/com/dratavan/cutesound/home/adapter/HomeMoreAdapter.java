/*
 * Lists the sections of the "more" page, each with a tag name over a two-column grid of its rooms.
 * Each bind gives the section's inner list a new adapter holding that section's rooms.
 */
package com.dratavan.cutesound.home.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.bean.HomeMoreList;

/** The sections of the "more" page: each tag's name over a grid of its rooms. */
public class HomeMoreAdapter extends BaseQuickAdapter<HomeMoreList, BaseViewHolder> {

    public HomeMoreAdapter() {
        super(R.layout.item_home_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMoreList item) {
        helper.setText(R.id.tv_tag_name, item.getTagName());
        RecyclerView rooms = helper.getView(R.id.rv_rooms);
        // A new inner adapter per bind keeps a recycled row from showing the rooms of the section
        // it held before.
        HomeMoreItemAdapter adapter = new HomeMoreItemAdapter();
        rooms.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Nested scrolling is off so the grid scrolls with the outer list rather than on its own.
        rooms.setNestedScrollingEnabled(false);
        rooms.setAdapter(adapter);
        adapter.setNewData(item.getRooms());
    }
}
