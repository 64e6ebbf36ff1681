/*
 * Builds and shows a new AlertDialog on the stored Context each time showDialog runs. The positive
 * button starts TeenagerModeActivity from that same Context, and the negative button only closes
 * the dialog.
 */
package com.dratavan.cutesound.home.weight;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.dratavan.cutesound.ui.setting.TeenagerModeActivity;

/** Offers the teenager mode once after the first login: set it up, or carry on. */
public class TeenagerModeDialog {
    private final Context context;

    public TeenagerModeDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("青少年模式")
                .setMessage("为呵护未成年人健康成长，我们推出了青少年模式。开启后部分功能将受到限制。")
                .setPositiveButton("进入青少年模式", (dialog, which) ->
                        context.startActivity(new Intent(context, TeenagerModeActivity.class)))
                .setNegativeButton("我知道了", null)
                .show();
    }
}
