/*
 * Renders tag names as tabs, using each HomeMoreList's isSelect flag to pick the text color and to
 * show or hide the v_bg view. A change in selection appears only once the row is bound again.
 */
package com.dratavan.cutesound.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.bean.HomeMoreList;

/**
 * 更多界面默认的tabLayout适配器
 *
 */
public class HomeMoreTabAdapter extends BaseQuickAdapter<HomeMoreList, BaseViewHolder> {

    public HomeMoreTabAdapter() {
        super(R.layout.item_home_more_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMoreList tab) {
        bindTab(helper, tab);
    }


    protected void bindTab(BaseViewHolder helper, final HomeMoreList tab) {
        if (tab == null) {
            return;
        }

        ((TextView) helper.getView(R.id.tv_tab_name)).setText(tab.getTagName());
        ((TextView) helper.getView(R.id.tv_tab_name)).setTextColor(helper.itemView.getContext().getResources().getColor(tab.isSelect() ? R.color.text_1A1A1A : R.color.color_AFBACC));
        // INVISIBLE keeps the row's size the same when selection changes.
        helper.getView(R.id.v_bg).setVisibility(tab.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }


}
