package com.dratavan.xchat_android_core.room.face;

import java.io.Serializable;

import lombok.Data;

/**
 * One face (emoji animation) of the online face set: its frames are the pictures
 * path + index + ".png"; frames animationIndexStart..animationIndexEnd loop repeatCount times over
 * animationDuration ms, then one of resultCount result frames shows for resultDuration ms.
 */
@Data
public class FaceInfo implements Serializable {
    private int id;
    private String name;
    private String path;
    private int animationIndexStart;
    private int animationIndexEnd;
    private int animationDuration;
    private int repeatCount;
    private int resultIndexStart;
    private int resultCount;
    private int resultDuration;
    private int displayType;

    public String getFacePath(int index) {
        return path + index + ".png";
    }
}
