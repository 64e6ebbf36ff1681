/*
 * Help dialog for the box feature. The close icon calls closeDialog(), and init asks BoxModel for
 * the rule, then shows the rule URL it returns as an image inside ivHelp.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.BoxHelpBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.rx.ResultFunction;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.dialog_box_help)
public class BoxHelpDialog extends BaseBindingDialog<BoxHelpBinding> {

    public BoxHelpDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
        // Errors from getRule go to ResultFunction(true) in doOnError. On success the rule URL is
        // logged, and ImageLoadUtils then loads it with this dialog's context.
        BoxModel.get().getRule().doOnError(new ResultFunction<>(true)).subscribe(url ->{
            LogUtil.e(url.getRuleUrl());
            ImageLoadUtils.loadImage(getContext(),url.getRuleUrl() ,mBinding.ivHelp);
        });
    }
}
