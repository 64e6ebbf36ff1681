/*
 * Holds the per-frame measures that the detection fills in and the page reads through the getters.
 * DetectSession.measureReflect writes the reflect, brightness and eye fields through package
 * access. That method copies the reflect values into the brightness fields and sets both eye sides
 * to the overall eye result.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * The detector's measures of one frame: face motion, blur, and the reflect, brightness and eye
 * results of the reflect step (-1: not measured).
 */
public class DetectInfo {
    float faceSpeed;
    float motionBlur;
    float gaussianBlur;
    int reflectResult = -1;
    float reflectScore;
    int reflectFrames;
    /**
     * measureReflect copies the reflect result here, so it reads 0 or 1 once measured.
     */
    int brightnessResult = -1;
    float brightnessScore;
    int brightnessFrames;
    String brightnessScores = "";
    String brightnessHistory = "";
    /**
     * measureReflect sets 0 when a face is found and -1 otherwise. DetectSession.isEyeOpen treats
     * anything but 1 as open, so -1 counts as open.
     */
    int eyeResult = -1;
    int leftEyeResult = -1;
    int rightEyeResult = -1;
    int eyeFrames;
    int eyeValidFrames;

    public float getFaceSpeed() { return faceSpeed; }
    public float getMotionBlur() { return motionBlur; }
    public float getGaussianBlur() { return gaussianBlur; }
    public int getReflectResult() { return reflectResult; }
    public float getReflectScore() { return reflectScore; }
    public int getReflectFrames() { return reflectFrames; }
    public int getBrightnessResult() { return brightnessResult; }
    public float getBrightnessScore() { return brightnessScore; }
    public int getBrightnessFrames() { return brightnessFrames; }
    public String getBrightnessScores() { return brightnessScores; }
    public String getBrightnessHistory() { return brightnessHistory; }
    public int getEyeResult() { return eyeResult; }
    public int getLeftEyeResult() { return leftEyeResult; }
    public int getRightEyeResult() { return rightEyeResult; }
    public int getEyeFrames() { return eyeFrames; }
    public int getEyeValidFrames() { return eyeValidFrames; }
}
