package com.dratavan.xchat_android_core.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A day of the sign-in grid: its number, its rewards, and the cell type (1 small, 2 large). */
public class SignInListBean implements MultiItemEntity {

    private int itemType;
    private int heavenNum;
    private int redDiamond;
    private int experience;

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getHeavenNum() {
        return heavenNum;
    }

    public int getRedDiamond() {
        return redDiamond;
    }

    public int getExperience() {
        return experience;
    }
}
