/*
 * Renders the current user's own circle posts, adding a status row on top of the parent's circle
 * binding. After the parent binds the item, the status widgets are reset and then filled from the
 * item's legality and privacy codes. The reset keeps a recycled row from showing the status of the
 * post it held before.
 */
package com.mellador.siyu.circle.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.CircleItemBinding2;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;

public class MyCircleAdapter extends CircleAdapter {

    public MyCircleAdapter(int layoutResId, int dataBindId) {
        super(layoutResId, dataBindId);
    }

    @Override
    protected void bindCircle(BindingViewHolder holder, MeCircleBean item) {
        super.bindCircle(holder, item);

        // Registers the status frame for the adapter's child-click callback, so the host screen
        // receives taps on it.
        holder.addOnClickListener(R.id.fl_state);
        CircleItemBinding2 binding = (CircleItemBinding2) holder.getBinding();
        // Each status widget is reset before the branches below, because each branch sets only
        // some of them.
        binding.stateLayout.setVisibility(View.VISIBLE);
        binding.stateIcon.setImageDrawable(null);
        binding.chatButton.setVisibility(View.GONE);
        binding.stateText.setText("");

        // Legality 2 shows a privacy label for privacy codes 0 to 3, and any other privacy code
        // leaves the text empty. Legality 1 shows a review label and hides the time. Legality 0
        // shows only the warning icon.
        if (item.getLegality() == 2) {
            if (item.getPrivacy() == 0) {
                binding.stateText.setText("仅自己可见");
            } else if (item.getPrivacy() == 1) {
                binding.stateText.setText("朋友可见");

            } else if (item.getPrivacy() == 2) {
                binding.stateText.setText("粉丝可见");
            } else if (item.getPrivacy() == 3) {
                binding.stateText.setText("公开");
            }
        } else if (item.getLegality() == 1) {
            binding.stateText.setText("审核中");
            binding.timeText.setVisibility(View.GONE);
        } else if (item.getLegality() == 0) {
            binding.stateIcon.setImageResource(R.drawable.ic_circle_warning);
        }
    }
}
