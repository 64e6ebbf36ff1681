package com.alibaba.security.biometrics.build;

/**
 * No usable camera.
 */
public class CameraNotFoundException extends RuntimeException {
}
