/*
 * Shows visibility options as a single-choice list and keeps the chosen option's id in selectedId.
 * Each bind checks and shows the checkbox only on the row whose id matches. The checkbox's change
 * listener updates selectedId and reports the choice to the optional OnSelectListener.
 */
package com.mellador.siyu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.xchat_android_core.circle.bean.WhoCanSeeBean;

public class WhoCanSeeAdapter extends BaseQuickAdapter<WhoCanSeeBean, BaseViewHolder> {

    private int selectedId;
    private OnSelectListener listener;

    public WhoCanSeeAdapter() {
        super(R.layout.item_who_can_see);
    }

    @Override
    protected void convert(BaseViewHolder helper, WhoCanSeeBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, WhoCanSeeBean bean) {
        if (bean == null) return;

        holder.setText(R.id.tv_see_name, bean.getName())
                .setText(R.id.tv_see_desc, bean.getDescribe())
                .setOnCheckedChangeListener(R.id.chk_see, null)
                .setChecked(R.id.chk_see, bean.getId() == selectedId)
                .setVisible(R.id.chk_see, bean.getId() == selectedId)
                .setOnCheckedChangeListener(R.id.chk_see, (buttonView, isChecked) -> {
                    if (isChecked) {
                        selectedId = bean.getId();
                    } else {
                        // Unchecking stores -1, which matches no row as long as no option uses id
                        // -1.
                        selectedId = -1;
                    }

                    if (listener != null) {
                        listener.onSelected(isChecked, selectedId, bean.getName());
                    }
                });
    }

    /**
     * Only stores the id; rows already on screen show the new selection after they are rebound.
     */
    public void setSelectedId(int id) {
        selectedId = id;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelected(boolean selected, int id, String name);
    }
}
