/*
 * Full-screen bottom sheet of extra box options. onCreate inflates the sheet, sizes the window,
 * then binds the view and passes this dialog as click listener and the game type to the layout. A
 * tap on the close icon dismisses the sheet. Taps on wish/lucky, records or illustration go to the
 * GoldBoxMoreListener the caller supplied. The message switch reads and writes BoxModel's msgOpen
 * flag directly, with no listener involved.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.DialogGoldMoreSheetBinding;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

public class GoldBoxMoreDialog extends BottomSheetDialog implements View.OnClickListener {

    DialogGoldMoreSheetBinding binding;

    GoldBoxMoreListener listener;

    /**
     * Starts at 1, but the only constructor overwrites it with the caller's value.
     */
    int gameType = 1;

    public GoldBoxMoreDialog(@NonNull Context context, int gameType, GoldBoxMoreListener listener) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.gameType = gameType;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gold_more_sheet, null);
        // Inflated with a null parent, the view is its own root here.
        setContentView(view.getRootView());
        setupWindow();
        binding = DataBindingUtil.bind(view);

        binding.setListener(this);
        binding.setGameType(gameType);
        binding.msgSwitch.setChecked(BoxModel.get().isMsgOpen());
        // Each toggle writes the new state to BoxModel at once and logs an open or close statistic
        // event.
        binding.msgSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            BoxModel.get().setMsgOpen(isChecked);
            if (isChecked) {
                StatisticManager.Instance().onEvent("Btn_Ball_OpenPublic", "开启中奖消息对外展示");
            } else {
                StatisticManager.Instance().onEvent("Btn_Ball_ClosePublic", "关闭中奖消息对外展示");
            }
        });
    }

    private void setupWindow() {
        WindowManager windowMgr = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        windowMgr.getDefaultDisplay().getRealMetrics(dm);

        // MATCH_PARENT width and height with zero margin, zero dim and zero decor padding make the
        // sheet fill the screen edge to edge, with no shading behind it.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.horizontalMargin = 0;
        getWindow().setAttributes(wlp);
        getWindow().setDimAmount(0);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored. The three forwarding cases need a non-null listener.
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.get_wish_lucky:
                listener.onWishLucky();
                break;
            case R.id.record_list:
                listener.onRecordList();
                break;
            case R.id.wish_or_lucky_illustrate:
                listener.onIllustrate();
                break;
        }
    }

    /**
     * Callbacks the host implements to act on the sheet's option taps; the comments inside name
     * each option.
     */
    interface GoldBoxMoreListener {

        //许愿与福音
        void onWishLucky();

        //记录
        void onRecordList();

        //说明
        void onIllustrate();

    }
}
