/*
 * Process-wide holder of the last certification type passed to the setter. This class does not
 * fetch the value itself.
 */
package com.dratavan.xchat_android_core.certification;

/** Which real-name check the server asks for (certificationType of /client/init). */
public class CertificationModel {

    private static final CertificationModel INSTANCE = new CertificationModel();

    /**
     * Starts at 0 until setCertificationType is called, and reads and writes are not synchronised.
     */
    private int certificationType;

    public static CertificationModel get() {
        return INSTANCE;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }
}
