package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

import java.util.Arrays;
import java.util.List;

/**
 * The detection rules: what the detector looks for now and until when, which frames are usable,
 * and which codes end the detection (fatal) or only prompt the user (inner).
 */
public class DetectStrategy {
    // A timeout (1058/1059) only prompts: the listener counts it as a failure (up to the 1012 retry).
    // 1090 is the action's progress (the time used of the step's time).
    private static final List<Integer> FATAL = Arrays.asList(500, 1012, 1061, 1062, 1063, 1071, 1072, 1080, 1081, 1082);
    private static final List<Integer> INNER = Arrays.asList(1001, 1002, 1005, 1008, 1050, 1058, 1059, 1090);

    private final ALBiometricsParams params;
    private ABDetectType currentType = ABDetectType.AIMLESS;
    private long deadline;

    public DetectStrategy(ALBiometricsParams params) {
        this.params = params;
    }

    /** 0 for a usable frame; 1001 without a face, 1002 when too dark. */
    public int checkFrame(ABFaceFrame frame) {
        if (frame == null || !frame.hasFace()) {
            return 1001;
        }
        if (frame.getFaceQuality() < 0.1f) {
            return 1002;
        }
        return 0;
    }

    /** Whether the adjust step's success has a face to go on with. */
    public boolean checkAction(ActionRecord record) {
        return record.frame != null && record.frame.hasFace();
    }

    /** Keeps the success frame as the best frame. */
    public void saveAction(ActionRecord record) {
        Session.getInstance().setBestFrame(record.frame);
    }

    /** Moves the record on to the first action. */
    public void updateAction(ActionRecord record) {
        record.setDetectType(Session.getInstance().getCurrentDetectType().getValue());
    }

    /** What the detector looks for from now; with resetTimer, or after the step's time ran out (a retry), its time starts anew. */
    public void changeDetectType(ABDetectType type, boolean resetTimer) {
        currentType = type;
        if (resetTimer || deadline == 0 || System.currentTimeMillis() > deadline) {
            deadline = type == ABDetectType.AIMLESS || type == ABDetectType.DONE ? 0
                    : System.currentTimeMillis() + params.timeout * 1000L;
        }
    }

    ABDetectType getCurrentType() {
        return currentType;
    }

    long getDeadline() {
        return deadline;
    }

    public boolean isFatalError(int code) {
        return FATAL.contains(code);
    }

    public boolean isInnerError(int code) {
        return INNER.contains(code);
    }
}
