/*
 * Holder of the reflect step's outcome, read and written through its getters and setters. Session
 * makes a new one on reset and on resetReflect; the latter carries over only reflectPrevFailTimes,
 * so every other field goes back to its default.
 */
package com.alibaba.security.biometrics.service.build;

/**
 * The reflect step's results, kept for the final result.
 */
public class ResultRecord {
    /**
     * The four result fields start at -1 until set; the score, counts, iso and illuminance start
     * at 0.
     */
    private int reflectResult = -1;
    private float reflectScore;
    private int reflectFaceResult = -1;
    private int reflectLeftEyeResult = -1;
    private int reflectRightEyeResult = -1;
    private int reflectFrames;
    private float iso;
    private float illuminance;
    /**
     * Only this value survives Session.resetReflect, so it can count failures across reflect
     * rounds.
     */
    private int reflectPrevFailTimes;
    private int reflectAdjustCode;

    public int getReflectResult() { return reflectResult; }
    public void setReflectResult(int v) { reflectResult = v; }
    public void setReflectScore(float v) { reflectScore = v; }
    public void setReflectFaceResult(int v) { reflectFaceResult = v; }
    public int getReflectLeftEyeResult() { return reflectLeftEyeResult; }
    public void setReflectLeftEyeResult(int v) { reflectLeftEyeResult = v; }
    public int getReflectRightEyeResult() { return reflectRightEyeResult; }
    public void setReflectRightEyeResult(int v) { reflectRightEyeResult = v; }
    public void setReflectFrames(int v) { reflectFrames = v; }
    public void setIso(float v) { iso = v; }
    public void setIlluminance(float v) { illuminance = v; }
    public int getReflectPrevFailTimes() { return reflectPrevFailTimes; }
    public void setReflectPrevFailTimes(int v) { reflectPrevFailTimes = v; }
    public int getReflectAdjustCode() { return reflectAdjustCode; }
    public void setReflectAdjustCode(int v) { reflectAdjustCode = v; }
}
