package com.dratavan.xchat_android_core.home;

/** A play-together room row of the home page, bound into its list row. */
public class PersonKaiheiModel {
}
