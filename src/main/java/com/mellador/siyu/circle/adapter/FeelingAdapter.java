/*
 * Binds feeling-state options, showing each row's name with state 0 on the shape_see_dialog
 * background and every other state on plain white.
 */
package com.mellador.siyu.circle.adapter;

import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.xchat_android_core.circle.bean.FeelingBean;

public class FeelingAdapter extends BaseQuickAdapter {

    public FeelingAdapter() {
        super(R.layout.item_feeling_state);
    }
    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindFeeling(helper, (FeelingBean) objectBean);
    }

    protected void bindFeeling(BaseViewHolder helper, FeelingBean item) {
        // Null items are skipped, so the row keeps whatever it showed from its previous binding.
        if (item ==null ) return;
     RelativeLayout relativeLayout = helper.getView(R.id.rl_feeling_state);
      if (item.getState() == 0){
          relativeLayout.setBackgroundResource(R.drawable.shape_see_dialog);
      }else {
          relativeLayout.setBackgroundResource(R.color.white);
      }
        helper.setText(R.id.tv_feeling_state,item.getName());
    }
}
