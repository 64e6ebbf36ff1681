/*
 * This receives the bytes of a picture taken through the camera adapter.
 */
package com.alibaba.security.biometrics.build;

public interface PictureListener {
    void onPictureTaken(byte[] jpeg);
}
