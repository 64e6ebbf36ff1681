/*
 * A single process-wide instance, reached through getInstance, holds one detection's state for the
 * strategy, the face detector and the states. reset starts a detection from a list of actions.
 * nextAction then walks that list, and getCurrentDetectType reports DONE once the index passes its
 * end.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Bitmap;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * The running detection's state: phase, the actions and which one is current, failure counts,
 * timing, the best frame and the face image, and the records for the result.
 */
public class Session {
    private static final Session INSTANCE = new Session();

    private DetectPhase phase = DetectPhase.INIT;
    private final List<ABDetectType> actions = new ArrayList<>();
    private int actionIndex;
    private int mineTimes;
    private int frameCount;
    private int timeoutTimes;
    private boolean everDetected;
    private int failReason;
    private int failType;
    private long recognizeBeginTime;
    private long reflectStartTime;
    private long waitStartTime;
    private float lastAvgSpeed;
    private float iso;
    private float illuminance;
    private ABFaceFrame bestFrame;
    private Bitmap faceImage;
    private DetectRecord detectRecord;
    private ResultRecord resultRecord = new ResultRecord();

    public static Session getInstance() {
        return INSTANCE;
    }

    /** Starts a new detection of these actions. */
    void reset(List<ABDetectType> types) {
        phase = DetectPhase.INIT;
        actions.clear();
        // The types are copied into this list, so later changes to the caller's list do not reach
        // the detection.
        actions.addAll(types);
        actionIndex = 0;
        mineTimes = 0;
        frameCount = 0;
        timeoutTimes = 0;
        everDetected = false;
        failReason = 0;
        failType = 0;
        bestFrame = null;
        faceImage = null;
        waitStartTime = System.currentTimeMillis();
        detectRecord = new DetectRecord();
        resultRecord = new ResultRecord();
    }

    public DetectPhase getPhase() { return phase; }
    public void setPhase(DetectPhase phase) { this.phase = phase; }

    public int getActionIndex() { return actionIndex; }
    /**
     * There is no bound check; once the index passes the end, getCurrentDetectType answers DONE.
     */
    void nextAction() { actionIndex++; }
    int getActionTotal() { return actions.size(); }
    /** The actions of this detection, handed to the action step. */
    public Object getActionPayload() { return new ArrayList<>(actions); }
    /** The action being detected, or DONE once all are done. */
    public ABDetectType getCurrentDetectType() {
        // Example: with actions [BLINK, MOUTH], index 0 gives BLINK, index 1 gives MOUTH and index
        // 2 gives DONE.
        return actionIndex < actions.size() ? actions.get(actionIndex) : ABDetectType.DONE;
    }
    /** Whether the current action is the last one. */
    public boolean isAllActionsDone() { return actionIndex >= actions.size() - 1; }

    public void addMineTimes() { mineTimes++; }
    public int getMineTimes() { return mineTimes; }
    public int getFrameCount() { return frameCount; }
    public void setFrameCount(int frameCount) { this.frameCount = frameCount; }
    public boolean isEverDetected() { return everDetected; }
    public void setEverDetected(boolean everDetected) { this.everDetected = everDetected; }
    /**
     * Counts timeouts; only reset clears the count.
     */
    public void onTimeout() { timeoutTimes++; }
    int getTimeoutTimes() { return timeoutTimes; }

    public int getFailReason() { return failReason; }
    public void setFailReason(int failReason) { this.failReason = failReason; }
    public void setFailType(int failType) { this.failType = failType; }

    public long getRecognizeBeginTime() { return recognizeBeginTime; }
    public void setRecognizeBeginTime(long t) { recognizeBeginTime = t; }
    public void setReflectStartTime(long t) { reflectStartTime = t; }
    public long getWaitStartTime() { return waitStartTime; }
    void setWaitStartTime(long t) { waitStartTime = t; }
    public float getLastAvgSpeed() { return lastAvgSpeed; }
    public void setLastAvgSpeed(float speed) { lastAvgSpeed = speed; }
    public float getIso() { return iso; }
    public float getIlluminance() { return illuminance; }

    /** Clears the reflect step's results for a new round. */
    public void resetReflect() {
        // A new record replaces the old one, keeping only reflectPrevFailTimes, so earlier reflect
        // failures still count in the new round.
        ResultRecord old = resultRecord;
        resultRecord = new ResultRecord();
        resultRecord.setReflectPrevFailTimes(old.getReflectPrevFailTimes());
    }

    public ABFaceFrame getBestFrame() { return bestFrame; }
    public void setBestFrame(ABFaceFrame frame) { bestFrame = frame; }
    public void setFaceImage(Bitmap image) { faceImage = image; }
    Bitmap getFaceImage() { return faceImage; }

    public DetectRecord getDetectRecord() { return detectRecord; }
    public ResultRecord getResultRecord() { return resultRecord; }
}
