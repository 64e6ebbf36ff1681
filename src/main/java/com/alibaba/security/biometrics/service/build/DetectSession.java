/*
 * Owns the states, the detect listener and a FaceDetector wired to a FrameProcessor, and does all
 * its work on the main looper. start resets the shared Session, clears pending messages and enters
 * the initial state. While running, feedFrame passes frames to the processor, and results come
 * back as messages through sendMessage, dropped when not running, then dispatched by handle.
 * transitionTo swaps states and replays deferred messages first. The finish methods report through
 * the service's finish listener together with a log bundle.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The detection state machine. Messages go to the current state; one it does not handle goes to
 * the initial state, which moves to the state for the message's code and hands the message on.
 * It also carries out what the states and the detect listener ask of the detection.
 */
public class DetectSession {
    private final ALBiometricsService service;
    /**
     * The callback returns true, so every message is consumed here and dispatched on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        handle(msg);
        return true;
    });
    /**
     * Also on the main looper. It is given to the FrameProcessor, and its runnables are cleared on
     * both start and stop.
     */
    private final Handler workHandler = new Handler(Looper.getMainLooper());
    /**
     * Copies are kept because Looper recycles the original message after it has been dispatched.
     */
    private final List<Message> deferred = new ArrayList<>();
    private final ActionRecord actionRecord = new ActionRecord();
    private final DetectStrategy strategy;
    private final DetectListener detectListener;
    private final FrameProcessor frameProcessor;
    private final InitialState initialState;
    private final ServiceState adjustBeginState;
    private final ServiceState adjustEndState;
    private final ServiceState actionBeginState;
    private final ServiceState actionEndState;
    private final ServiceState recognizeBeginState;
    private final ServiceState recognizeEndState;
    private final ServiceState reflectBeginState;
    private final ServiceState reflectEndState;
    private final ServiceState finishState;
    private StateBase current;
    /**
     * Gates feedFrame, sendMessage and sendEmptyMessage; removeMessages works either way.
     */
    private boolean running;
    private int detectorType;
    private int detectStep;
    private int reflectPrevFailTimes;
    private int reflectFrames;

    public DetectSession(ALBiometricsService service) {
        this.service = service;
        this.strategy = new DetectStrategy(service.getParams());
        this.detectListener = new DetectListener(this);
        // The detector and the processor refer to each other, so setProcessor can only be called
        // after the FrameProcessor exists.
        FaceDetector detector = new FaceDetector(this);
        this.frameProcessor = new FrameProcessor(detector, workHandler);
        detector.setProcessor(frameProcessor);
        initialState = new InitialState(this);
        adjustBeginState = new AdjustBeginState(this);
        adjustEndState = new AdjustEndState(this);
        actionBeginState = new ActionBeginState(this);
        actionEndState = new ActionEndState(this);
        recognizeBeginState = new RecognizeBeginState(this);
        recognizeEndState = new RecognizeEndState(this);
        reflectBeginState = new ReflectDetectBeginState(this);
        reflectEndState = new ReflectDetectEndState(this);
        finishState = new FinishState(this);
        current = initialState;
    }

    /** Starts a detection of these actions from the initial state. */
    public void start(List<ABDetectType> actions) {
        // Clears pending messages and runnables so nothing from an earlier run reaches the new
        // states.
        handler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        deferred.clear();
        Session.getInstance().reset(actions);
        strategy.changeDetectType(ABDetectType.AIMLESS, true);
        detectStep = 0;
        reflectFrames = 0;
        current = initialState;
        // After stop or on a first start, running is still false here, so messages sent during
        // enter are dropped.
        current.enter();
        running = true;
    }

    /** Stops handling frames and messages. */
    public void stop() {
        // The current state and deferred list stay as they are; the next start resets both.
        running = false;
        handler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        strategy.changeDetectType(ABDetectType.DONE, true);
    }

    public void release() {
        stop();
        Session.getInstance().setPhase(DetectPhase.STOPPED);
    }

    /** Passes one camera frame to the detector while running. */
    public void feedFrame(byte[] data, int width, int height, int rotation) {
        if (running) {
            frameProcessor.process(data, width, height, rotation);
        }
    }

    private void handle(Message msg) {
        // Example: code 4 arriving in AdjustEndState is refused there and goes to the initial
        // state. A message the initial state refuses while current is dropped.
        if (!current.handleMessage(msg) && current != initialState) {
            initialState.handleMessage(msg);
        }
    }

    public void sendMessage(int what, Object obj) {
        if (running) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    public void sendEmptyMessage(int what) {
        if (running) {
            handler.sendEmptyMessage(what);
        }
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /** Keeps the message for the state entered next. */
    public void deferMessage(Message msg) {
        deferred.add(Message.obtain(msg));
    }

    public void transitionTo(StateBase state) {
        current.exit();
        current = state;
        state.enter();
        // Walks backwards because each copy goes to the front of the queue. Deferred [A, B] sends
        // B and then A, leaving A, B ahead of everything already queued.
        for (int i = deferred.size() - 1; i >= 0; i--) {
            Message m = deferred.get(i);
            handler.sendMessageAtFrontOfQueue(handler.obtainMessage(m.what, m.obj));
            m.recycle();
        }
        deferred.clear();
    }

    public ALBiometricsService getService() { return service; }
    public DetectStrategy getStrategy() { return strategy; }
    public ActionRecord getActionRecord() { return actionRecord; }
    public DetectListener getDetectListener() { return detectListener; }
    public Handler getWorkHandler() { return workHandler; }
    public StateBase getAdjustBeginState() { return adjustBeginState; }
    public StateBase getAdjustEndState() { return adjustEndState; }
    public StateBase getActionBeginState() { return actionBeginState; }
    public StateBase getActionEndState() { return actionEndState; }
    public StateBase getRecognizeBeginState() { return recognizeBeginState; }
    public StateBase getRecognizeEndState() { return recognizeEndState; }
    public StateBase getReflectBeginState() { return reflectBeginState; }
    public StateBase getReflectEndState() { return reflectEndState; }
    public StateBase getFinishState() { return finishState; }

    /** Whether the current step's time has run out. */
    public boolean isTimeOut() {
        int phase = Session.getInstance().getPhase().getValue();
        // A deadline of 0 never times out. Otherwise it only applies from ADJUST_BEGIN (1) up to
        // REFLECT_END (8), so FINISH and STOPPED always return false.
        return strategy.getDeadline() > 0 && System.currentTimeMillis() > strategy.getDeadline()
                && phase >= DetectPhase.ADJUST_BEGIN.getValue() && phase < DetectPhase.FINISH.getValue();
    }

    /** 11: a frame for the page; 12: a prompt (ErrorInfo) for the page. */
    public void notifyMessage(int code, Object obj) {
        // The object must match the code's type; a wrong type throws ClassCastException.
        if (code == 11 && service.getOnFrameDetectedListener() != null) {
            service.getOnFrameDetectedListener().onFrameDetected((ABFaceFrame) obj);
        } else if (code == 12 && service.getOnMessageListener() != null) {
            ErrorInfo info = (ErrorInfo) obj;
            service.getOnMessageListener().onMessage(info.code, info.data);
        }
    }

    /** Hands a step code and its frame to the machine. */
    public void notifyState(int code, Object frame) {
        // Like processFrame, this only queues a message whose code is the given value; updatePhase
        // does the same without a frame.
        sendMessage(code, frame);
    }

    public void setDetectorType(int type) {
        detectorType = type;
    }

    public void updatePhase(int code) {
        sendEmptyMessage(code);
    }

    int getDetectStep() {
        return detectStep;
    }

    /** Moves to a detection step; the reflect step (9) tells the page it starts. */
    public void setDetectStep(int step) {
        detectStep = step;
        // Every step change restarts the wait time from now.
        Session.getInstance().setWaitStartTime(System.currentTimeMillis());
        // Only step 9 fires the reflect listener; step 8, set by ActionEndState, does not.
        if (step == 9 && service.getOnReflectStartListener() != null) {
            service.getOnReflectStartListener().onReflectStart();
        }
    }

    /** Looks for this type from now. */
    public void startDetect(ABDetectType type, boolean resetTimer) {
        strategy.changeDetectType(type, resetTimer);
    }

    /** Measures the frame for the step and hands it on under that step's code. */
    public void processFrame(int step, ABFaceFrame frame) {
        // Queues the frame as a message coded with the step, which makes it the same as
        // notifyState.
        sendMessage(step, frame);
    }

    /** Counts a reflect frame and rates it: lit face 0, otherwise 1. */
    void measureReflect(DetectInfo info, float brightness, boolean face) {
        // The count is reset only by start, so it runs across retries within one detection.
        reflectFrames++;
        info.reflectFrames = reflectFrames;
        info.reflectScore = brightness / 255f;
        // Example: with a face at brightness 51, the score is 0.2 and the result is 1 because 51
        // is below 60; brightness 60 with a face gives 0.
        info.reflectResult = face && brightness >= 60 ? 0 : 1;
        info.brightnessResult = info.reflectResult;
        info.brightnessScore = info.reflectScore;
        info.brightnessFrames = reflectFrames;
        info.eyeResult = face ? 0 : -1;
        info.leftEyeResult = info.eyeResult;
        info.rightEyeResult = info.eyeResult;
    }

    public int getReflectPrevFailTimes() { return reflectPrevFailTimes; }
    public void setReflectPrevFailTimes(int times) { reflectPrevFailTimes = times; }

    /** Whether the frame's face image is clear enough. */
    public boolean checkFaceImage(byte[] data, int width, int height, int angle) {
        float[] stats = ALBiometricsJni.detectFace(data, width, height);
        // Passes only when the first returned value is positive and the sixth is at least 0.5.
        return stats[0] > 0 && stats[5] >= 0.5f;
    }

    public boolean isEyeOpen(DetectInfo info) {
        return info.getEyeResult() != 1;
    }

    public boolean isFaceValid(ABFaceFrame frame) {
        // The 0.3 quality threshold is inclusive.
        return frame.hasFace() && frame.getFaceQuality() >= 0.3f;
    }

    public boolean isReflectReady() {
        return service.getParams().reflectEnable;
    }

    /** Ends the detection with this error; the page hears it through the finish listener. */
    public void finishWithError(int errorCode, Bundle data) {
        // The caller's Bundle is copied, not modified.
        Bundle result = data == null ? new Bundle() : new Bundle(data);
        result.putInt("K_ERROR_CODE", errorCode);
        finish(errorCode, result);
    }

    /** Ends the detection as passed, with the face image. */
    void finishSuccess() {
        Bundle result = new Bundle();
        Bitmap face = Session.getInstance().getFaceImage();
        // Without a face image the result carries no K_FACE_IMAGE; with one, it is JPEG-compressed
        // at quality 90.
        if (face != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
            result.putByteArray("K_FACE_IMAGE", out.toByteArray());
        }
        finish(0, result);
    }

    private void finish(int code, Bundle result) {
        // Setting FINISH makes isTimeOut false from here on, and DONE stops further type changes
        // from this run.
        Session.getInstance().setPhase(DetectPhase.FINISH);
        strategy.changeDetectType(ABDetectType.DONE, true);
        Bundle log = new Bundle();
        log.putInt("mine_t", Session.getInstance().getMineTimes());
        log.putInt("frm_c", Session.getInstance().getFrameCount());
        log.putInt("time_out_t", Session.getInstance().getTimeoutTimes());
        // Stays 0 unless setDetectorType was called.
        log.putInt("detector", detectorType);
        result.putBundle("K_RESULT_LOG_DATA", log);
        // With no finish listener the result is discarded.
        if (service.getOnFinishListener() != null) {
            service.getOnFinishListener().onFinish(code, result);
        }
    }

    /** Tells the page about the adjust step, an action's start, an action's end. */
    void notifyAdjustStart() {
        if (service.getOnAdjustStartListener() != null) {
            service.getOnAdjustStartListener().onAdjustStart();
        }
    }

    void notifyActionStart(ABDetectType type, int index, int times) {
        if (service.getOnActionStartListener() != null) {
            service.getOnActionStartListener().onActionStart(type, index, times);
        }
    }

    void notifyActionEnd(ABDetectType next, int index, int times) {
        if (service.getOnActionEndListener() != null) {
            service.getOnActionEndListener().onActionEnd(next, index, times);
        }
    }
}
