package com.dratavan.cutesound.home.weight;

import android.app.Dialog;
import android.content.Context;

/** A tip shown over the main screen; closed when the user logs out. */
public class MainTipDialog extends Dialog {

    public MainTipDialog(Context context) {
        super(context);
    }

    public void dismisDialog() {
        dismiss();
    }
}
