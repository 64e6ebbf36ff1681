/*
 * Binds each GenderInfo row to a name label and a checkbox that is checked only when the row's id
 * equals mCheckedId. When the user toggles a checkbox, the adapter records the new id and reports
 * it through OnGenderCheckListener. The owner then calls setCheckedId and refreshes, so checking
 * one row unchecks the other.
 */
package com.dratavan.cutesound.ui.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.user.bean.GenderInfo;

public class GenderUpdateAdapter extends BaseQuickAdapter<GenderInfo, BaseViewHolder> {
    private int mCheckedId;

    private OnGenderCheckListener mOnGenderCheckListener;

    public GenderUpdateAdapter() {
        super(R.layout.item_gender_update);
    }

    @Override
    protected void convert(BaseViewHolder helper, GenderInfo item) {
        if (item == null) return;
        // The old listener is cleared before setChecked so that setting the state of a recycled
        // row does not fire the callback of the item it showed before.
        helper.setText(R.id.tv_name, item.getName())
                .setOnCheckedChangeListener(R.id.chk_select, null)
                .setChecked(R.id.chk_select, item.getId() == mCheckedId)
                .setOnCheckedChangeListener(R.id.chk_select, (buttonView, isChecked) -> {
                    if (isChecked) {
                        mCheckedId = item.getId();
                    } else {
                        mCheckedId = -1;
                    }
                    if (mOnGenderCheckListener != null) {
                        mOnGenderCheckListener.genderCheck(isChecked, mCheckedId, item.getName());
                    }
                });
    }


    public void setCheckedId(int checkedId) {
        this.mCheckedId = checkedId;
    }

    public void setOnGenderCheckListener(OnGenderCheckListener mOnGenderCheckListener) {
        this.mOnGenderCheckListener = mOnGenderCheckListener;
    }

    public interface OnGenderCheckListener {
        void genderCheck(boolean checked, int checkedId, String name);
    }
}
