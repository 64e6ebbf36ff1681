/*
 * Builds a plain vertical list of the current room's title, ID, topic and introduction each time
 * showDialog runs, and then shows it. With no current room it shows nothing.
 */
package com.dratavan.cutesound.avroom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;

/** The current room's title, ID, topic and introduction. */
public class RoomInfoDialog extends Dialog {

    public RoomInfoDialog(Activity activity) {
        super(activity);
    }

    public void showDialog() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a current room the dialog is neither built nor shown.
        if (roomInfo == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side, for example 48 px at density 3.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // The lines always appear in this order, and an empty field still takes its own line.
        for (String line : new String[]{roomInfo.getTitle(), "ID:" + roomInfo.getRoomId(),
                roomInfo.getRoomDesc(), roomInfo.getIntroduction()}) {
            TextView text = new TextView(getContext());
            text.setText(line);
            layout.addView(text);
        }
        // The content view is rebuilt on every call, so a second call shows fresh room data.
        setContentView(layout);
        show();
    }
}
