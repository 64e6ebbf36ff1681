/*
 * Reads a minute count from a text field when confirm is tapped, accepts 5 to 60 inclusive, and
 * hands the value to a TimeSelectListener. Out-of-range input only shows a toast and leaves the
 * dialog open. Closing the dialog after success is left to the listener.
 */
package com.dratavan.cutesound.avroom.pk;

import android.content.Context;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.BaseBindingDialog;
import com.dratavan.cutesound.databinding.DialogPkTimeBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

@BindLayout(R.layout.dialog_pk_time)
public class PkTimeDialog extends BaseBindingDialog<DialogPkTimeBinding> {
    private TimeSelectListener listener;

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public PkTimeDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        mBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bounds are inclusive: 4 and 61 show toasts, while 5 and 60 reach the listener.
                Integer minutes = LongUtils.toInteger(mBinding.etTime.getText().toString());
                if (minutes < 5) {
                    ToastUtils.show("不能少于5分钟");
                    return;
                }
                if (minutes > 60) {
                    ToastUtils.show("不能大于60分钟");
                    return;
                }
                if (listener != null) {
                    listener.onClick(minutes);
                }
            }
        });
    }

    interface TimeSelectListener {
        void onClick(int minutes);
    }
}
