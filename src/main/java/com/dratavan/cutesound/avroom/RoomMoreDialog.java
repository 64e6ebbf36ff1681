/*
 * Builds a two-row menu in code: a vertical layout with a back row and an exit row, each padded 16
 * dp on all sides. A tap on either row first dismisses the dialog and then calls the matching
 * RoomMoreListener method, so the listener runs with the menu already closed.
 */
package com.dratavan.cutesound.avroom;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The room's top-right menu: leave the screen keeping the room (back) or exit the room. */
public class RoomMoreDialog extends Dialog {

    public interface RoomMoreListener {
        void onBackClick();

        void onExitClick();
    }

    public RoomMoreDialog(Context context, RoomMoreListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 48 px at a density of 3.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        TextView back = new TextView(context);
        back.setText("最小化");
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(v -> {
            dismiss();
            listener.onBackClick();
        });
        TextView exit = new TextView(context);
        exit.setText("退出房间");
        exit.setPadding(padding, padding, padding, padding);
        exit.setOnClickListener(v -> {
            dismiss();
            listener.onExitClick();
        });
        layout.addView(back);
        layout.addView(exit);
        setContentView(layout);
    }
}
