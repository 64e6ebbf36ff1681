/*
 * Lays out a close button and a sound switch side by side, with the close button weighted to fill
 * the remaining width. A close click builds and shows a confirmation dialog. Its continue button
 * only dismisses it, while its exit button hands the dialog to a TitleBarDismissListener wrapping
 * a TitleBarHolder of this widget. A sound click flips the stored flag, relabels the switch and
 * reports the new state to the listener, which getListener also exposes to outside code.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.TitleBarDismissListener;
import com.alibaba.security.biometrics.build.TitleBarHolder;

/**
 * The page's title bar: a close button (asking first) and the sound switch.
 */
public class TitleBarWidget extends LinearLayout {

    public interface Listener {
        void onClose();

        void onSoundChanged(boolean open);
    }

    private Listener listener;
    /**
     * Starts as on, matching the initial label "声音开".
     */
    private boolean soundOpen = true;
    public final TextView closeButton;
    public final TextView soundButton;
    /**
     * Rebuilt on each close click. The exit handler reads this field when pressed, so it receives
     * the dialog most recently created.
     */
    public AlertDialog closeDialog;

    public TitleBarWidget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        closeButton = new TextView(context);
        closeButton.setText("关闭");
        soundButton = new TextView(context);
        soundButton.setText("声音开");
        // Width 0 with weight 1 lets the close button take all the space the sound button leaves.
        addView(closeButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(soundButton);
        closeButton.setOnClickListener(v -> {
            closeDialog = new AlertDialog.Builder(getContext())
                    .setMessage("确定要退出验证吗？")
                    .setNegativeButton("继续验证", null)
                    .setPositiveButton("退出", (dialog, which) ->
                            new TitleBarDismissListener(new TitleBarHolder(this)).onDialogDismissed(closeDialog))
                    .create();
            closeDialog.show();
        });
        soundButton.setOnClickListener(v -> {
            // No listener means the label still changes but nothing is reported.
            soundOpen = !soundOpen;
            soundButton.setText(soundOpen ? "声音开" : "声音关");
            if (listener != null) {
                listener.onSoundChanged(soundOpen);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static Listener getListener(TitleBarWidget widget) {
        return widget.listener;
    }
}
