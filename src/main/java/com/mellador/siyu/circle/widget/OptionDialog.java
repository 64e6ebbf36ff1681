/*
 * Builds option labels from a fixed value table and shows them in a plain list AlertDialog. With
 * which equal to 1 the labels are PRICES plus the 玩币 unit. Any other value uses MINUTES plus
 * "min", for example "30min". The listener gets the chosen number, not its label, so tapping the
 * third entry of MINUTES sends 30.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.app.AlertDialog;

/**
 * 接单设置的数值选择：which 为 1 时选价格（玩币），其余选接单时长（分钟）。
 */
public class OptionDialog {

    private static final int[] PRICES = {10, 20, 50, 100, 200};
    private static final int[] MINUTES = {10, 20, 30, 60};

    private final Context context;
    private final int which;
    private OptionClickListener listener;

    public OptionDialog(Context context, int which) {
        this.context = context;
        this.which = which;
    }

    public void setOnOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    public void openDialog() {
        final int[] values = which == 1 ? PRICES : MINUTES;
        String unit = which == 1 ? "玩币" : "min";
        String[] labels = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            labels[i] = values[i] + unit;
        }
        new AlertDialog.Builder(context)
                .setItems(labels, (dialog, index) -> {
                    if (listener != null) {
                        listener.onClick(values[index]);
                    }
                })
                .show();
    }

    public interface OptionClickListener {
        void onClick(int money);
    }
}
