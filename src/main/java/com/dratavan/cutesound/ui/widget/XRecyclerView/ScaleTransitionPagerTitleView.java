/*
 * Switches colour and scale in one step when the selection changes: the selected title is full
 * size in mSelectedColor, every other title is scaled down to mMinScale in mNormalColor, with no
 * gradual change during a swipe.
 */
package com.dratavan.cutesound.ui.widget.XRecyclerView;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A title that takes the selected colour at full size, and the normal colour shrunk to minScale
 * when its page is not selected.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    /**
     * Both colours are 0, fully transparent, until set.
     */
    private int mNormalColor;
    private int mSelectedColor;
    /**
     * With the default 0.75, an unselected title draws at three quarters of its size; scaling
     * doesn't change the view's layout width.
     */
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }
}
