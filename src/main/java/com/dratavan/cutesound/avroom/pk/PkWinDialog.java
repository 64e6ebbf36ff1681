/*
 * Shows a full-screen transparent dialog with a circle-cropped avatar loaded from the given URL
 * and reports taps on its ll_winer_dialog container to a WinClickListener. onStart stretches the
 * window to the display size each time the dialog starts, and init wires the clicks and starts the
 * image load. Touching outside the content or pressing back cancels it.
 */
package com.dratavan.cutesound.avroom.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.goldbox.BaseBindingDialog;
import com.dratavan.cutesound.databinding.DialogEndWinBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.dialog_end_win)
public class PkWinDialog extends BaseBindingDialog<DialogEndWinBinding> implements View.OnClickListener {
    /**
     * Kept both for Glide and for reading the display size in onStart.
     */
    private final Context context;
    private WinClickListener listener;
    private String avatarUrl;

    public void setListener(WinClickListener listener) {
        this.listener = listener;
    }

    public PkWinDialog(Context context, String avatarUrl) {
        super(context);
        this.context = context;
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied in onStart, so the size and background are set again on every show; the
        // transparent background leaves only the layout's own drawing visible.
        Window win = getWindow();
        if (win != null) {
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            lp.height = context.getResources().getDisplayMetrics().heightPixels;
            // All four edge gravities with zero offsets, together with the full width and height
            // above, make the window cover the whole display.
            lp.gravity = Gravity.LEFT | Gravity.RIGHT | Gravity.TOP | Gravity.BOTTOM;
            lp.x = 0;
            lp.y = 0;
            win.setAttributes(lp);
        }
    }

    @Override
    protected void init() {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        mBinding.setClick(this);
        mBinding.llWinerDialog.setOnClickListener(this);
        loadAvatar();
    }

    /**
     * The default avatar is shown while the image loads.
     */
    @SuppressLint("CheckResult")
    public void loadAvatar() {
        GlideApp.with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.default_avatar)
                .circleCrop()
                .into(mBinding.ivAvatar);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the container id is handled; other clicks routed here through the binding do
            // nothing.
            case R.id.ll_winer_dialog: {
                if (listener != null) {
                    listener.onClick();
                }
                break;
            }
        }
    }

    public interface WinClickListener {
        void onClick();
    }
}
