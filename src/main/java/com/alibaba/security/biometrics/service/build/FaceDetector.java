/*
 * Each queued frame reaches feed, which runs the native detector, measures motion against the
 * previous frame's sampled luma, and reports every frame to the detect listener before judging it
 * against the strategy's current type and deadline. The last luma sample, the still count, the
 * type that count belongs to, the last deadline reported and whether the previous frame had a face
 * all carry over between calls. setProcessor must come first, because feed reads the frame size
 * from the processor.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Rect;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * Runs the face algorithm on each frame and tells the detect listener what it saw. Holding still
 * means little change from the last frame; an action means a clear movement after holding still.
 * A step whose time runs out fails once with TIMEOUT; during an action each frame tells the time
 * used (message 1090), and a face lost from sight fails the action as OCCLUSION (its alg_fr).
 */
public class FaceDetector implements FrameProcessor.FrameSink {
    /**
     * Both speeds are on the 0 to 255 scale of mean luma change that motion returns. Below 4 a
     * frame counts as still; 12 or more counts as a movement.
     */
    static final float STILL_SPEED = 4f;
    static final float ACTION_SPEED = 12f;
    private static final int STILL_FRAMES = 3;

    private final DetectSession session;
    private FrameProcessor processor;
    private byte[] lastLuma;
    private ABDetectType countedType;
    private int stillFrames;
    /**
     * Holds the deadline already reported as TIMEOUT, so each deadline fails at most once.
     */
    private long timeoutReportedFor;
    private boolean hadFace;

    FaceDetector(DetectSession session) {
        this.session = session;
    }

    void setProcessor(FrameProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void feed(byte[] data, int offset, int length, int flags) {
        int w = processor.width, h = processor.height;
        float[] stats = ALBiometricsJni.detectFace(data, w, h);
        DetectInfo info = new DetectInfo();
        info.faceSpeed = motion(data, w * h);
        int faces = (int) stats[0];
        // lost is true only on the first faceless frame after a frame with a face. hadFace is
        // updated on every frame, including AIMLESS and DONE, so the check always compares with
        // the real previous frame.
        boolean lost = hadFace && faces <= 0;
        hadFace = faces > 0;
        Rect box = new Rect((int) stats[1], (int) stats[2], (int) stats[3], (int) stats[4]);
        ABFaceFrame frame = new ABFaceFrame(data, w, h, flags, faces, box, stats[5], info);
        if (session.getDetectStep() == 9) {
            session.measureReflect(info, stats[6], faces > 0);
        }
        DetectStrategy strategy = session.getStrategy();
        long deadline = strategy.getDeadline();
        // A deadline of 0 means no timer, so the remaining time becomes Long.MAX_VALUE and no
        // timeout can fire.
        long timeToTimeout = deadline > 0 ? deadline - System.currentTimeMillis() : Long.MAX_VALUE;
        DetectListener listener = session.getDetectListener();
        listener.onFrameDetected(timeToTimeout, frame);

        ABDetectType type = strategy.getCurrentType();
        // A new detect type starts its still count at zero, so stillness seen under the previous
        // type does not count toward it.
        if (type != countedType) {
            countedType = type;
            stillFrames = 0;
        }
        if (type == ABDetectType.AIMLESS || type == ABDetectType.DONE
                || Session.getInstance().getPhase().getValue() >= DetectPhase.FINISH.getValue()) {
            return;
        }
        if (timeToTimeout < 0) {
            // A retry sets a new deadline, so this comparison lets one more TIMEOUT through.
            if (timeoutReportedFor != deadline) {
                timeoutReportedFor = deadline;
                listener.onDetectFailed(FailType.TIMEOUT);
            }
            return;
        }
        if (Session.getInstance().getPhase() == DetectPhase.ACTION_BEGIN) {
            // 1090: how much of the action's time is used, for the page's progress bar.
            int range = session.getService().getParams().timeout * 1000;
            android.os.Bundle progress = new android.os.Bundle();
            progress.putInt("K_PROMPT_RANGE", range);
            // Example: a timeout of 10 gives a range of 10000 ms; with 3000 ms left, the position
            // is 7000. The max keeps the position at 0 when more time remains than the range.
            progress.putInt("K_PROMPT_POSITION", (int) Math.max(0, range - timeToTimeout));
            listener.onMessage(1090, progress);
        }
        if (faces <= 0) {
            stillFrames = 0;
            if (lost && Session.getInstance().getPhase() == DetectPhase.ACTION_BEGIN) {
                android.os.Bundle reason = new android.os.Bundle();
                reason.putInt("alg_fr", FailType.OCCLUSION.getValue());
                listener.onDetectFailedCode(FailType.OCCLUSION.getValue(), reason);
            }
            return;
        }
        boolean success;
        if (type == ABDetectType.KEEP_STILL) {
            // Still frames must be consecutive here. With speeds 2, 3, 1 the third frame succeeds,
            // while a speed of 5 in between starts the count again.
            stillFrames = info.faceSpeed < STILL_SPEED ? stillFrames + 1 : 0;
            success = stillFrames >= STILL_FRAMES;
        } else {
            // success is judged before this frame updates the count, so at least two still frames
            // must come before the movement. Speeds from 4 up to 12 neither add to nor reset the
            // count; a faceless frame does reset it.
            success = stillFrames >= 2 && info.faceSpeed >= ACTION_SPEED;
            stillFrames = info.faceSpeed < STILL_SPEED ? stillFrames + 1 : stillFrames;
        }
        if (success) {
            stillFrames = 0;
            session.getActionRecord().frame = frame;
            ABDetectType next = listener.onDetectSuccess(frame, type);
            // The switch happens only if the listener left the type unchanged. Passing false keeps
            // the running deadline unless it is unset or already past.
            if (next != null && strategy.getCurrentType() == type) {
                strategy.changeDetectType(next, false);
            }
        }
    }

    /** Mean change of the sampled luma from the last frame (0 to 255). */
    private float motion(byte[] data, int lumaSize) {
        // Only the first width*height bytes, the luma plane of NV21, are sampled, about 4096 of
        // them. For example, 640x480 gives n 307200, step 75 and 4096 samples.
        int n = Math.min(lumaSize, data.length);
        int step = Math.max(1, n / 4096);
        byte[] luma = new byte[(n + step - 1) / step];
        for (int i = 0, j = 0; i < n && j < luma.length; i += step, j++) {
            luma[j] = data[i];
        }
        float speed = 0;
        // The first frame, or one with a different sample count, has nothing to compare with and
        // reads as speed 0, which counts as still.
        if (lastLuma != null && lastLuma.length == luma.length) {
            long sum = 0;
            for (int i = 0; i < luma.length; i++) {
                sum += Math.abs((luma[i] & 0xff) - (lastLuma[i] & 0xff));
            }
            speed = sum / (float) luma.length;
        }
        lastLuma = luma;
        return speed;
    }
}
