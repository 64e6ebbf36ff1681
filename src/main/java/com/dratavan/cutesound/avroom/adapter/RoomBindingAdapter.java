package com.dratavan.cutesound.avroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Binding adapters of the room screens.
 */
public class RoomBindingAdapter {

    /**
     * The hint under the nick input shows while no nick is entered.
     */
    public static void bindNickHint(TextView hint, String nick) {
        hint.setVisibility(TextUtils.isEmpty(nick) ? View.VISIBLE : View.GONE);
    }
}
