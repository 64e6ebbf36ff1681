/*
 * Bundles the Activity and callback that an input bar needs into one object, with both fields
 * fixed at construction.
 */
package com.mellador.siyu.circle.input;

import android.app.Activity;

/**
 * 评论输入栏的宿主：输入栏用它的 context 开关键盘，把点击交给 callback。
 */
public class CircleInputHost {
    public final Activity context;
    public final CircleInputCallback callback;

    public CircleInputHost(Activity context, CircleInputCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
