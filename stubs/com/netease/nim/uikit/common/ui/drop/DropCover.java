// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.common.ui.drop.DropCover): the full-window layer
// an unread badge is dragged over.
package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DropCover extends View {

    public DropCover(Context context) {
        super(context);
    }

    public DropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
