/*
 * Shows a sign-in calendar with a small row type (1) and a large one (2). Day N, taken from
 * heavenNum and counted from 1, is matched against selectedIndex as index N-1. Days before the
 * selected index show the signed-in mark, the selected day gets the highlighted background, and
 * later days stay plain. Payload binds go through bindWithPayloads, so they repeat the full day
 * binding. setSelectedIndex only stores the value, and rows show it the next time they are bound.
 */
package com.dratavan.cutesound.home.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.bean.SignInListBean;

import java.util.List;

public class SignInAdapter extends BaseMultiItemQuickAdapter<SignInListBean, BaseViewHolder> {
    /**
     * Zero-based and compared with heavenNum - 1, so the default 0 highlights day 1.
     */
    private int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInListBean item) {
        bindSignIn(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Sends payload updates through the same day binding as full binds.
        bindWithPayloads(holder, position, payloads);
    }

    public SignInAdapter(List<SignInListBean> data) {
        super(data);
        addItemType(1, R.layout.list_item_sign_min);
        addItemType(2, R.layout.list_item_sign_max);
    }

    public void bindWithPayloads(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // The position includes header rows; subtracting the header count gives the data index.
        // Example: with 1 header, position 3 binds item 2, and a negative result means a header
        // row, which is left alone.
        if (position - this.getHeaderLayoutCount() < 0) {
            return;
        }
        SignInListBean item = getItem(position - this.getHeaderLayoutCount());
        bindSignIn(holder, item);
    }

    protected void bindSignIn(BaseViewHolder helper, SignInListBean item) {
        // A null item binds nothing.
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            // min item
            case 1:
                bindMinItem(helper, item);
                break;
            // max item
            case 2:
                bindMaxItem(helper, item);
                break;
            default:
                break;
        }
    }

    private void bindMaxItem(BaseViewHolder helper, SignInListBean item) {
        RelativeLayout root = helper.getView(R.id.rl_sign_item);
        TextView tvSignDate = helper.getView(R.id.tv_sign_date);
        int heavenNum = item.getHeavenNum();
        // The large item only tells selected from not selected; it never shows the signed-in mark.
        if (selectedIndex == heavenNum - 1) {
            root.setBackgroundResource(R.drawable.shape_sign_item_selected);
        } else{
            root.setBackgroundResource(R.drawable.shape_sign_item_bg);
        }
        tvSignDate.setText("第" + item.getHeavenNum() + "天");
    }

    private void bindMinItem(BaseViewHolder helper, SignInListBean item) {
        FrameLayout root = helper.getView(R.id.fl_sign_item);
        TextView tvSignDate = helper.getView(R.id.tv_sign_date);
        TextView tvSignDiamond = helper.getView(R.id.tv_sign_diamond);
        TextView tvSignWealth = helper.getView(R.id.tv_sign_wealth);
        ImageView imageView = helper.getView(R.id.iv_sign_in);
        int heavenNum = item.getHeavenNum();

        // Example: with selectedIndex 2, days 1 and 2 show the mark on a transparent background,
        // day 3 is highlighted, and day 4 onward is plain.
        if (selectedIndex > heavenNum - 1) {
            imageView.setVisibility(View.VISIBLE);
            root.setBackgroundResource(R.color.transparent);
        } else if (selectedIndex == heavenNum - 1) {
            imageView.setVisibility(View.GONE);
            root.setBackgroundResource(R.drawable.shape_sign_item_selected);
        } else {
            imageView.setVisibility(View.GONE);
            root.setBackgroundResource(R.color.transparent);
        }
        tvSignDate.setText("第" + heavenNum + "天");
        tvSignDiamond.setText("玩钻+" + item.getRedDiamond());
        tvSignWealth.setText("经验+" + item.getExperience());
    }
}
