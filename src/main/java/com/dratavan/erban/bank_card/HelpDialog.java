/*
 * Shows an alert with the bank-card help title and text and one OK button that only closes it.
 */
package com.dratavan.erban.bank_card;

import android.app.AlertDialog;
import android.content.Context;

import com.fangpao.youni.R;

/** Explains what the bind form asks for. */
public class HelpDialog {

    private final Context context;

    public HelpDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_bank_card_help)
                .setMessage(R.string.text_bank_card_help)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
