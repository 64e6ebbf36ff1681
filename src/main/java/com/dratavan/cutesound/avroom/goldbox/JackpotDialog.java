/*
 * Dialog that lists the prizes for one box level in a three-column grid, closed through its close
 * icon.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.BoxJackpotBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.dialog_box_jackpot)
public class JackpotDialog extends BaseBindingDialog<BoxJackpotBinding> {

    private int level;

    public JackpotDialog(Context context, int level) {
        super(context);
        this.level = level;
    }

    @Override
    protected void init() {
        // The view model is built per dialog with the level passed to the constructor and is set
        // on the binding before loading starts.
        JackpotViewModel viewModel = new JackpotViewModel(level);
        mBinding.setViewModel(viewModel);
        BaseAdapter<PrizeInfo> adapter = new BaseAdapter<>(R.layout.item_box_jackpot, 6);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mBinding.recyclerView.setAdapter(adapter);
        // loadData(false) loads from the start rather than appending. The Single runs only once
        // subscribed, and no result or error handler is given here.
        viewModel.loadData(false).subscribe();
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }
}
