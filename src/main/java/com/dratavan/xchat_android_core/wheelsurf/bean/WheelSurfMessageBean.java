package com.dratavan.xchat_android_core.wheelsurf.bean;

/** One line of the draw notices: who won what. */
public class WheelSurfMessageBean {
    private String prizeName;


}
