/*
 * Dialog with a transparent, undimmed window that shows the dialog_box_record layout; a tap
 * outside it or on the close icon dismisses it.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;

import com.dratavan.cutesound.R;

public class BoxRecordDialog extends AppCompatDialog {

    private Context context;

    public BoxRecordDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_box_record);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A dim amount of 0 leaves the screen behind the dialog unshaded.
        getWindow().setDimAmount(0);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        // On dismiss, when the context is a FragmentActivity, the fragment at R.id.content in its
        // support FragmentManager is removed. commitAllowingStateLoss lets the removal go through
        // even after the activity has saved its state.
        setOnDismissListener(dialog -> {
            if (context instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.content)).commitAllowingStateLoss();
            }
        });
    }
}
