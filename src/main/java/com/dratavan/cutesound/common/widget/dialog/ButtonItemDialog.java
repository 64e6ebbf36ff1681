package com.dratavan.cutesound.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.ButtonItem;

import java.util.List;

/**
 * A menu of buttons, an optional title above them and a cancel button under them; a tap runs the
 * item's action and closes the menu.
 */
public class ButtonItemDialog extends Dialog {

    public ButtonItemDialog(Context context, String title, List<ButtonItem> buttons, String cancelText, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            layout.addView(row(context, title));
        }
        for (ButtonItem item : buttons) {
            TextView row = row(context, item.getTitle());
            row.setOnClickListener(v -> {
                dismiss();
                if (item.getOnClickListener() != null) {
                    item.getOnClickListener().onClick();
                }
            });
            layout.addView(row);
        }
        TextView cancel = row(context, TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        cancel.setOnClickListener(v -> dismiss());
        layout.addView(cancel);
        setContentView(layout);
    }

    private static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
