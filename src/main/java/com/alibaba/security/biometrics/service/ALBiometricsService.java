/*
 * Entry point for liveness detection. The constructor parses the Bundle into params and then
 * builds a DetectSession around this service, which reads the params and each listener back
 * through the getters. The fluent setters store listeners, except the log listener, which goes to
 * the shared Analytics singleton. The usual order is to set the listeners, call start, feed each
 * preview frame to processFrame, and finish with stop or release; release also clears the log
 * listener.
 */
package com.alibaba.security.biometrics.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.build.Analytics;
import com.alibaba.security.biometrics.service.build.DetectSession;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The liveness detection: it takes camera frames and runs the detection session over them,
 * reporting to the listeners set on it.
 */
public class ALBiometricsService {
    /**
     * setParams replaces this object, but the session's DetectStrategy keeps the object it was
     * given at construction.
     */
    private ALBiometricsParams params;
    private final DetectSession session;
    private ALBiometricsEvents.OnFrameDetectedListener onFrameDetectedListener;
    private ALBiometricsEvents.OnAdjustStartListener onAdjustStartListener;
    private ALBiometricsEvents.OnActionStartListener onActionStartListener;
    private ALBiometricsEvents.OnActionEndListener onActionEndListener;
    private ALBiometricsEvents.OnMessageListener onMessageListener;
    private ALBiometricsEvents.OnReflectStartListener onReflectStartListener;
    private ALBiometricsEvents.OnFinishListener onFinishListener;
    private ALBiometricsEvents.OnBeforeRetryListener onBeforeRetryListener;

    public ALBiometricsService(Context context, Bundle params) {
        this.params = new ALBiometricsParams(params);
        // Must follow the params assignment, because DetectSession's constructor reads getParams()
        // to build its strategy.
        this.session = new DetectSession(this);
    }

    public ALBiometricsService setOnFrameDetectedListener(ALBiometricsEvents.OnFrameDetectedListener l) {
        onFrameDetectedListener = l;
        return this;
    }

    public ALBiometricsService setOnAdjustStartListener(ALBiometricsEvents.OnAdjustStartListener l) {
        onAdjustStartListener = l;
        return this;
    }

    public ALBiometricsService setOnActionStartListener(ALBiometricsEvents.OnActionStartListener l) {
        onActionStartListener = l;
        return this;
    }

    public ALBiometricsService setOnActionEndListener(ALBiometricsEvents.OnActionEndListener l) {
        onActionEndListener = l;
        return this;
    }

    public ALBiometricsService setOnMessageListener(ALBiometricsEvents.OnMessageListener l) {
        onMessageListener = l;
        return this;
    }

    public ALBiometricsService setOnReflectStartListener(ALBiometricsEvents.OnReflectStartListener l) {
        onReflectStartListener = l;
        return this;
    }

    public ALBiometricsService setOnFinishListener(ALBiometricsEvents.OnFinishListener l) {
        onFinishListener = l;
        return this;
    }

    public ALBiometricsService setOnLogRecordListener(ALBiometricsEvents.OnLogRecordListener l) {
        // Analytics is a process-wide singleton, so a second service replaces this listener, and
        // releasing any service clears it for all.
        Analytics.getInstance().callback = l;
        return this;
    }

    public ALBiometricsService setOnBeforeRetryListener(ALBiometricsEvents.OnBeforeRetryListener l) {
        onBeforeRetryListener = l;
        return this;
    }

    public ALBiometricsEvents.OnFrameDetectedListener getOnFrameDetectedListener() { return onFrameDetectedListener; }
    public ALBiometricsEvents.OnAdjustStartListener getOnAdjustStartListener() { return onAdjustStartListener; }
    public ALBiometricsEvents.OnActionStartListener getOnActionStartListener() { return onActionStartListener; }
    public ALBiometricsEvents.OnActionEndListener getOnActionEndListener() { return onActionEndListener; }
    public ALBiometricsEvents.OnMessageListener getOnMessageListener() { return onMessageListener; }
    public ALBiometricsEvents.OnReflectStartListener getOnReflectStartListener() { return onReflectStartListener; }
    public ALBiometricsEvents.OnFinishListener getOnFinishListener() { return onFinishListener; }
    public ALBiometricsEvents.OnBeforeRetryListener getOnBeforeRetryListener() { return onBeforeRetryListener; }

    public ALBiometricsParams getParams() {
        return params;
    }

    /** New params; the running detection reads them from its next step. */
    public void setParams(Bundle bundle) {
        // The detect listener gets the new object, and message 999 carries it to the state
        // machine. The message is dropped if the session is not running.
        params = new ALBiometricsParams(bundle);
        session.getDetectListener().setParams(params);
        session.sendMessage(999, params);
    }

    /** Starts detecting the params' actions (the fixed sequence, or a chosen group). */
    public void start() {
        List<ABDetectType> actions;
        // With a fixed strategy, each int is converted to a type in order, and actionCount goes to
        // the strategy object. Without one, a group strategy chooses the types.
        if (params.strategy != null) {
            List<ABDetectType> fixed = new ArrayList<>();
            for (int value : params.strategy) {
                fixed.add(ABDetectType.valueOf(value));
            }
            actions = new FixActionStrategy(fixed).getDetectTypes(params.actionCount);
        } else {
            actions = new GroupActionStrategy().getDetectTypes(params.actionCount);
        }
        // session.start clears any queued messages and resets the shared Session, so starting
        // again replaces a detection in progress.
        session.start(actions);
    }

    public void restart() {
        start();
    }

    public void stop() {
        session.stop();
    }

    public void release() {
        // The session stops and its phase becomes STOPPED. Clearing the callback makes later
        // collectLog calls return early.
        session.release();
        Analytics.getInstance().callback = null;
    }

    /** One NV21 preview frame. */
    public void processFrame(byte[] data, int width, int height, int rotation) {
        // Frames arriving before start or after stop are ignored by the session.
        session.feedFrame(data, width, height, rotation);
    }
}
