/*
 * Builds its layout in code in onCreate: an optional title row, one clickable row for each
 * ButtonItem, then an optional cancel row, all stacked vertically. The rows share a single style
 * from row(). An item row dismisses the dialog before it runs the item's listener, while the
 * cancel row cancels the dialog.
 */
package com.dratavan.cutesound.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.ButtonItem;

import java.util.List;

/**
 * A dialog with an optional title, one button per item and an optional cancel button; a tap on an
 * item closes the dialog and runs the item's action.
 */
public class ButtonItemDialog extends Dialog {

    private final String title;
    private final List<ButtonItem> buttonItems;
    private final String cancelText;

    public ButtonItemDialog(Context context, String title, List<ButtonItem> buttonItems, String cancelText,
                            boolean cancelable) {
        super(context);
        this.title = title;
        this.buttonItems = buttonItems;
        this.cancelText = cancelText;
        // When false, the back key does not close the dialog; it still closes through an item or
        // the cancel row.
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A null or empty title adds no row; the title row has no click listener.
        if (!TextUtils.isEmpty(title)) {
            layout.addView(row(title));
        }
        for (ButtonItem item : buttonItems) {
            TextView button = row(item.getTitle());
            button.setOnClickListener(v -> {
                // Dismissing first lets the action open another dialog without this one staying on
                // top.
                dismiss();
                if (item.getOnClickListener() != null) item.getOnClickListener().onClick();
            });
            layout.addView(button);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView cancel = row(cancelText);
            // cancel() also runs any OnCancelListener before dismissing, unlike the item rows'
            // dismiss().
            cancel.setOnClickListener(v -> cancel());
            layout.addView(cancel);
        }
        // The root fills the dialog's width and wraps its height around the rows.
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView row(String text) {
        TextView view = new TextView(getContext());
        // 14 dp of padding on every side, e.g. 42 px at density 3.
        int padding = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
