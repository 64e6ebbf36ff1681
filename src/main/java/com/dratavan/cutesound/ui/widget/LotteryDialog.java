/*
 * Shows a one-button alert with the lottery's message; the button has no listener, so tapping it
 * only closes the alert.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.dratavan.xchat_android_core.activity.bean.LotteryInfo;

/** Tells the user what a lottery gave them. */
public class LotteryDialog {

    public static void start(Context context, LotteryInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("恭喜中奖")
                .setMessage(info.getMsg())
                .setPositiveButton("好的", null)
                .show();
    }
}
