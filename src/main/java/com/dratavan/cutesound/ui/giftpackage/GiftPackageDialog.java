/*
 * Displays a list of GiftPrizeBean items in a grid. Callers launch it through start, which packs
 * the list into the intent under the key "list". init reads that same key back, picks a column
 * count from the list size and hands the list to GiftPackageListAdapter. The key string must match
 * in both places, or init finds no list and shows nothing.
 */
package com.dratavan.cutesound.ui.giftpackage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.DialogGiftPackageBinding;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.bean.GiftPrizeBean;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;

@BindLayout(R.layout.dialog_gift_package)
public class GiftPackageDialog extends BaseVmActivity<DialogGiftPackageBinding, BaseViewModel> {

    /**
     * The list travels as a Serializable extra, so every GiftPrizeBean in it must be serializable.
     * FLAG_ACTIVITY_NEW_TASK lets this call work with a non-Activity context such as an
     * application context.
     */
    public static void start(@NonNull Context context, @NonNull ArrayList<GiftPrizeBean> giftPrizeInfoList) {
        Intent intent = new Intent(context, GiftPackageDialog.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("list", giftPrizeInfoList);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        ArrayList<GiftPrizeBean> list = (ArrayList<GiftPrizeBean>) getIntent().getSerializableExtra("list");
        DialogGiftPackageBinding binding = getBinding();
        // An empty list returns before any layout manager or adapter is attached, which leaves the
        // RecyclerView blank.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // The column count is the item count capped at three. One item gives one column and two
        // give two, while five items give three columns over two rows. The spacing decoration gets
        // the same column count so its gaps line up with the grid.
        if (list.size() == 1) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 1, 8));
        } else if (list.size() == 2) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 2, 8));
        } else if (list.size() >= 3) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            binding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 3, 8));
        }
        GiftPackageListAdapter adapter = new GiftPackageListAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setGiftInfoList(list);
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }
}
