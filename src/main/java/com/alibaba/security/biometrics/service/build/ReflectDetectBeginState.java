/*
 * Waits for a frame good enough to begin reflect detection, then hands that frame on to the next
 * step. enter() clears the wait counter, records the phase and reflect start time, and resets
 * reflect data in the shared Session. Each later message 8 carrying a frame is judged against the
 * time since the Session's wait start. Once face speed, open eyes and reflect readiness agree, or
 * enough time has passed, startReflectDetect switches the session to aimless detection, sets step
 * 9 and processes the frame with step 9.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.common.log.Logging;

public class ReflectDetectBeginState extends ServiceState {

    public static final String NAME = "ReflectDetectBeginState";

    public int reflectWaitFrames = 0;

    public ReflectDetectBeginState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void exit() {
        Logging.d(NAME, "exit()");
    }

    @Override
    public void enter() {
        Logging.d(NAME, "enter()");
        reflectWaitFrames = 0;
        Session.getInstance().setPhase(DetectPhase.REFLECT_BEGIN);
        Session.getInstance().setReflectStartTime(System.currentTimeMillis());
        Session.getInstance().resetReflect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                // A message 8 with no frame is still reported as handled by returning true, but
                // nothing is done with it.
                if (msg.obj != null) {
                    doReflectDetectStart((ABFaceFrame) msg.obj);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 反光检测开始
     */
    private void doReflectDetectStart(final ABFaceFrame frame) {
        Logging.d(NAME, "doReflectDetectStart start ...");
        if (frame != null && frame.getDetectInfo() != null) {
            // Elapsed time is measured from the Session's wait start, not from the reflect start
            // time set in enter().
            final long waitingTime = System.currentTimeMillis()
                    - Session.getInstance().getWaitStartTime();
            // 没有检测到人脸, 等待超过3秒后按照第一个检测项开始
            if (frame.facesDetected() <= 0) {
                Logging.d(NAME, TextUtil.builder("doReflectDetectStart... frame.facesDetected() <= 0, reflectWaitFrames=").
                        append(reflectWaitFrames).toString());
                // With no face, detection starts anyway after 3000 ms. At 3200 ms it starts; at
                // 2500 ms this frame is dropped and a later frame is needed.
                if (waitingTime >= 3000) {
                    startReflectDetect(1, frame);
                }
            } else {
                Logging.d(NAME, "doReflectDetectStart... frame.facesDetected() > 0");
                int detectType = 1;
                final float faceSpeed = frame.getDetectInfo().getFaceSpeed();
                final float lastAvgSpeed = Session.getInstance().getLastAvgSpeed();
                // The current speed is stored before any decision, so the next frame sees this
                // one's speed as lastAvgSpeed; here lastAvgSpeed is only logged.
                Session.getInstance().setLastAvgSpeed(faceSpeed);
                final boolean isEyeOpen = machine.isEyeOpen(frame.getDetectInfo());
                Logging.d(NAME, "doReflectDetectStart... faceSpeed=" + faceSpeed + ", lastAvgSpeed=" + lastAvgSpeed
                        + ", eyeOpen=" + isEyeOpen + ", waitingTime=" + waitingTime);
                // && binds tighter than ||, so the start test is (speed < 20 and eyes open and
                // ready) or waitingTime >= 1200. Error 1008 is possible only within 2000 ms. After
                // that, an invalid face falls through and starts detection, since 1200 ms has
                // already passed. Example: a valid face at 1500 ms starts regardless of speed; at
                // 800 ms it needs speed 15, open eyes and readiness.
                if (!machine.isFaceValid(frame) && waitingTime <= 2000) {
                    // 人脸信息无效
                    transitions.reportErrorCode(1008);
                } else if (faceSpeed < 20 && isEyeOpen && machine.isReflectReady()
                        || waitingTime >= 1200) {
                    // 人脸检测项开始
                    startReflectDetect(detectType, frame);
                }
            }
        }
        Logging.d(NAME, "doReflectDetectStart... end");
    }

    /**
     * 反光检测开始
     *
     * @param detectType 检测项类型
     */
    private void startReflectDetect(int detectType, ABFaceFrame frame) {
        Logging.d(NAME, "startReflectDetect start ... --detectType: " + detectType);
        try {
            // A throw from any of these calls, including processFrame, is caught and reported as
            // error 500.
            machine.startDetect(ABDetectType.AIMLESS, false);
            tracker.setDetectType(detectType);
            // 埋点
            Bundle bundle = new Bundle();
            Analytics.getInstance().collectLog("10039", bundle);
            machine.setDetectStep(9);
            machine.processFrame(9, frame);
        } catch (Throwable e) {
            Logging.e(NAME, e);
            Analytics.getInstance().collectException(e);
            transitions.reportErrorCode(500);
        }
        Logging.d(NAME, "startReflectDetect... end");
    }

}
