package com.dratavan.xchat_android_library.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch in the iOS manner; a click turns it over.
 */
public class IOSSwitchView extends SwitchCompat {

    public IOSSwitchView(Context context) {
        super(context);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
