/*
 * Builds the one-line hint view for an empty list from layout_circle_empty and sets its text.
 */
package com.dratavan.cutesound.avroom.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fangpao.youni.R;

/**
 * 列表为空时显示的一行提示。
 */
public class EmptyViewHelper {

    public static View createEmptyView(Context context, String text) {
        // The view has no parent, so the caller must add it, for example as a list's empty view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_circle_empty, null, false);
        ((TextView) view.findViewById(R.id.tv_circle_empty)).setText(text);
        return view;
    }
}
