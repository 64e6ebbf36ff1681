package com.dratavan.cutesound.ui.widget.magicindicator.abs;

/**
 * What a MagicIndicator shows: told of the pager's scrolling and selection.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
