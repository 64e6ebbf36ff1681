/*
 * Holds the settings the server returns at start-up. The class has only getters, so nothing in it
 * changes a value once the object exists. The nested FaceJson keeps the face set as raw JSON text
 * for other code to parse, and splashVo carries the splash picture. Because InitInfo, FaceJson and
 * SplashComponent are all Serializable, the whole object can be written out as one unit.
 */
package com.dratavan.xchat_android_core.initial.bean;

import com.dratavan.xchat_android_core.initial.SplashComponent;

import java.io.Serializable;

/** The answer of /client/init: the app's settings from the server. */
public class InitInfo implements Serializable {

    private FaceJson faceJson;
    private SplashComponent splashVo;
    private String tax;
    /**
     * Both rates are doubles, so fractional rates come through unrounded.
     */
    private double exchangeGoldRate;
    private double exchangeRate;
    private long publicChatRoomId;
    private String publicChatRoomUid;
    private String miniAppId;
    private String tbZfNo;
    private int certificationType;
    private boolean momentsCertificationSwitch;
    private String webHostName;
    private String publicAppId;
    private boolean openBoxSwitch;
    private int openBoxSwitchLevelNo;

    public FaceJson getFaceJson() {
        return faceJson;
    }

    public SplashComponent getSplashVo() {
        return splashVo;
    }

    public String getTax() {
        return tax;
    }

    public double getExchangeGoldRate() {
        return exchangeGoldRate;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public long getPublicChatRoomId() {
        return publicChatRoomId;
    }

    public String getPublicChatRoomUid() {
        return publicChatRoomUid;
    }

    public String getMiniAppId() {
        return miniAppId;
    }

    public String getTbZfNo() {
        return tbZfNo;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public boolean isMomentsCertificationSwitch() {
        return momentsCertificationSwitch;
    }

    public String getWebHostName() {
        return webHostName;
    }

    public String getPublicAppId() {
        return publicAppId;
    }

    public boolean isOpenBoxSwitch() {
        return openBoxSwitch;
    }

    public int getOpenBoxSwitchLevelNo() {
        return openBoxSwitchLevelNo;
    }

    /** The online face (emoji) set: its JSON text. */
    public static class FaceJson implements Serializable {
        /**
         * Raw JSON text, not a parsed structure.
         */
        private String json;

        public String getJson() {
            return json;
        }
    }
}
