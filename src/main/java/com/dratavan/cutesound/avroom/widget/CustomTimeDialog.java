/*
 * Collects a countdown length in a centered dialog and asks AvRoomModel to start it. onCreate
 * binds the input, registers the dialog as its own TextWatcher and forces the soft keyboard open.
 * afterTextChanged caps the typed value at 60, and the OK button validates it, scales it by 60 and
 * subscribes to the countdown request, dismissing on success. onDetachedFromWindow disposes that
 * subscription and releases the view bindings.
 */
package com.dratavan.cutesound.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

/**
 * <p> 自定义时间弹窗 </p>
 */
public class CustomTimeDialog extends AppCompatDialog implements TextWatcher {
    private Unbinder unbinder;
    @BindView(R.id.edit_time)
    EditText editTime;
    /**
     * Held so onDetachedFromWindow can dispose a request still pending when the dialog goes away,
     * which keeps its dismiss or toast callback from running afterward.
     */
    private Disposable countdownDisposable;

    public CustomTimeDialog(Context context) {
        super(context, R.style.dialog_soft_input_show);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Layout is applied in onStart, so it runs each time the dialog shows; if the window is
        // absent, styling is skipped.
        Window window = getWindow();
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // A transparent window background leaves only the layout's own drawing visible, while
        // dimAmount 0.5 half-darkens what lies behind the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtil.getDialogWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.5f;
        params.gravity = Gravity.CENTER;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_custom_time);
        // Binding must follow setContentView so editTime exists before the text listener is added
        // below.
        unbinder = ButterKnife.bind(this, this);
        editTime.addTextChangedListener(this);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTime, InputMethodManager.SHOW_FORCED);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                String text = editTime.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.show("请输入倒计时时间!");
                    return;
                }
                // Empty text and a parsed zero (including "00") are both rejected with the same
                // toast; afterTextChanged has already capped the value at 60.
                int time = Integer.parseInt(text);
                if (time == 0) {
                    ToastUtils.show("请输入倒计时时间!");
                    return;
                }
                // The entry is treated as minutes, matching the cap message, and multiplied by 60,
                // e.g. 5 becomes 300.
                startCountdown(time * 60);
                break;
        }
    }

    private void startCountdown(int time) {
        StatUtil.onEvent("room_countdown_click", "语音房_麦位倒计时点击确认按钮");
        // Success dismisses the dialog; an error shows its message and leaves the dialog open for
        // another try.
        countdownDisposable = AvRoomModel.get()
                .startCountdown(time)
                .subscribe(aVoid -> dismiss(),
                        throwable -> ToastUtils.show(throwable.getMessage()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        // Releases the ButterKnife bindings made in onCreate, after the pending request has been
        // disposed.
        unbinder.unbind();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String string = s.toString();
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Typing 75 replaces the text with 60; setText fires this method again, and 60 is not
        // above the cap, so it stops there. setSelection(2) keeps the cursor after both digits.
        int num = Integer.valueOf(string);
        if (num > 60) {
            editTime.setText("60");
            editTime.setSelection(2);
            ToastUtils.show("最长不能超过60分哦~");
        }
    }
}
