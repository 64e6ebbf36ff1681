/*
 * Maps each detect type to the instruction text shown to the user. A still variant shares the text
 * of its moving counterpart, and any type not listed, such as AIMLESS or DONE, gives an empty
 * string. A null type throws NullPointerException from the switch.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * What each action asks of the user.
 */
public class DialogActionTexts {
    public static String of(ABDetectType type) {
        switch (type) {
            case BLINK:
            case BLINK_STILL:
                return "眨眨眼";
            case MOUTH:
            case MOUTH_STILL:
                return "张张嘴";
            case POS_YAW:
            case YAW_STILL:
                return "左右摇头";
            case POS_PITCH:
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
            case PITCH_STILL:
                return "上下点头";
            case KEEP_STILL:
                return "保持不动";
            default:
                return "";
        }
    }
}
