/*
 * Shows follow or followed text and uses the selected state for followed, so a selector background
 * can tell the two apart; both constructors start in the not-followed state.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.dratavan.cutesound.R;

/**
 * The follow button of a user row: state 1 followed, 0 not.
 */
public class VisitorStateButtonView extends AppCompatTextView {

    public VisitorStateButtonView(Context context) {
        super(context);
        setState(0);
    }

    public VisitorStateButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(0);
    }

    public void setState(int state) {
        // Any state other than 1, not only 0, shows as not followed.
        setText(state == 1 ? R.string.im_followed : R.string.im_follow);
        setSelected(state == 1);
    }
}
