// Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry serves: a dialog
// fragment with a titled year/month/day picker; its confirm button hands the picked day (local
// midnight, in milliseconds) to the callback.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCalendarViewShown(false);
        if (builder.themeColor != 0) {
            picker.setBackgroundColor(builder.themeColor);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(builder.title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (builder.callback != null) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        builder.callback.onDateSet(TimePickerDialog.this, c.getTimeInMillis());
                    }
                })
                .create();
    }

    public static class Builder {
        private Type type = Type.YEAR_MONTH_DAY;
        private String title;
        private int themeColor;
        private int normalTextColor;
        private int selectedTextColor;
        private OnDateSetListener callback;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /** Title. */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** Theme colour. */
        public Builder a(int color) {
            this.themeColor = color;
            return this;
        }

        /** Text colour of the other rows. */
        public Builder b(int color) {
            // This colour and the one set by c are stored but never read, so the DatePicker draws
            // its rows in its own colours, unlike the library's wheel picker.
            this.normalTextColor = color;
            return this;
        }

        /** Text colour of the selected row. */
        public Builder c(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callback) {
            this.callback = callback;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
