/*
 * Lets a listener decide what happens to touches that land on no child of the grid, while touches
 * on a child go through normal RecyclerView handling.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片九宫格：点在没有子项的空白处时由监听决定是否吃掉触摸；返回 false 时外层条目收到点击。
 */
public class CanClickRecyclerView extends RecyclerView {
    private OnTouchInvalidPositionListener listener;

    public CanClickRecyclerView(Context context) {
        super(context);
    }

    public CanClickRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // findChildViewUnder returns null when no child covers the point. The listener receives
        // the masked action, such as ACTION_DOWN, and its return value becomes this view's answer
        // without calling super.
        if (listener != null && findChildViewUnder(e.getX(), e.getY()) == null) {
            return listener.onTouchInvalidPosition(e.getActionMasked());
        }
        return super.onTouchEvent(e);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.listener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
