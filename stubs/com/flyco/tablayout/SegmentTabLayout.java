// Stand-in for FlycoTabLayout (com.flyco.tablayout): the segmented tab strip. The code only places
// it in a layout, so it is a plain horizontal LinearLayout.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SegmentTabLayout extends LinearLayout {
    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
