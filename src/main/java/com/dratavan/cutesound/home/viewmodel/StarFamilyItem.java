package com.dratavan.cutesound.home.viewmodel;

/** A recommended star family, the item bound into a row of the star-family list. */
public class StarFamilyItem {
}
