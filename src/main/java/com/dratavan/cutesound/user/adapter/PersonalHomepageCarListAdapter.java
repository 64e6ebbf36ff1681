/*
 * Binds each CarInfo to a row by loading its picture into iv_car through ImageLoadUtils.
 * CarActionListener is a one-method callback, openDecorationStore, for a host to implement.
 */
package com.dratavan.cutesound.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.decoration.car.bean.CarInfo;

import java.util.List;

/**
 * The cars (座驾) row of a profile page; its listener opens the decoration store.
 */
public class PersonalHomepageCarListAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public PersonalHomepageCarListAdapter(int layoutResId, List<CarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CarInfo item) {
        // Only the picture is bound; no other car field is shown.
        ImageLoadUtils.loadImage(mContext, item.getPic(), (ImageView) helper.getView(R.id.iv_car));
    }

    public interface CarActionListener {
        void openDecorationStore();
    }
}
