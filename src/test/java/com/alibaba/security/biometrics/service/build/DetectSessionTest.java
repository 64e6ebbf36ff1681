/*
 * Drives ALBiometricsService through its detection flow, using Bundle parameters and listener
 * callbacks. The first test feeds the same synthetic frame repeatedly and idles the main looper
 * between frames. It then checks that the listeners heard adjust, reflect and finish 0, and it
 * checks the final state of the shared Session singleton. The other two tests read the private
 * session through reflection and force the phase to ACTION_BEGIN. They then fire failure codes
 * straight at the detect listener to check what happens when the "mineThreshold" count is reached.
 */
package com.alibaba.security.biometrics.service.build;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.security.biometrics.service.ALBiometricsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectSessionTest {

    /**
     * Builds a 64x48 frame sized for NV21 (64 * 48 * 3 / 2 = 4608 bytes), whose luma plane is a
     * checkerboard of 4x4-pixel squares; the chroma bytes after it stay 0.
     */
    private static byte[] frame() {
        int w = 64, h = 48;
        byte[] data = new byte[w * h * 3 / 2];
        for (int i = 0; i < w * h; i++) {
            // Column i % w and row i / w are each divided by 4 and summed. For example, i = 5
            // gives column 5, row 0, so 1 + 0 = 1, which is odd and gives 0. i = 64 gives column
            // 0, row 1, so 0 + 0 = 0, which gives 200.
            data[i] = (byte) (((i % w) / 4 + (i / w) / 4) % 2 == 0 ? 200 : 0);
        }
        return data;
    }

    @Test
    public void withoutActionsStepsThroughRecognizeAndReflectToFinish() {
        Bundle params = new Bundle();
        // With no actions requested, the flow has only adjust, recognize and reflect to pass
        // through before finishing.
        params.putInt("actionCount", 0);
        params.putBoolean("faceRecognizeEnable", true);
        params.putBoolean("faceImgCheckEnable", true);
        params.putBoolean("reflectEnable", true);
        List<String> heard = new ArrayList<>();
        ALBiometricsService service = new ALBiometricsService(RuntimeEnvironment.getApplication(), params)
                .setOnAdjustStartListener(() -> heard.add("adjust"))
                .setOnReflectStartListener(() -> heard.add("reflect"))
                .setOnFinishListener((code, param) -> heard.add("finish " + code));
        long t0 = System.currentTimeMillis();
        service.start();
        byte[] still = frame();

        // The loop sends at most 40 frames and stops early once the success finish has been heard.
        for (int i = 0; i < 40 && !heard.contains("finish 0"); i++) {
            service.processFrame(still, 64, 48, 0);
            // Runs what processFrame posted to the main looper, so callbacks delivered there are
            // recorded before the loop checks for the finish again.
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("adjust", heard.get(0));
        assertTrue(heard.contains("reflect"));
        assertTrue(heard.contains("finish 0"));
        // t0 was taken before start(), so a recognize begin time at or after it shows the time was
        // set during this run.
        assertTrue(Session.getInstance().getRecognizeBeginTime() >= t0);
        assertEquals(DetectPhase.FINISH, Session.getInstance().getPhase());
        assertEquals(0, Session.getInstance().getResultRecord().getReflectResult());
    }

    @Test
    public void failuresUpToTheThresholdEndWithError1012() {
        Bundle params = new Bundle();
        params.putInt("mineThreshold", 2);
        // -1 marks that the finish listener has not been called; the array lets the lambda write
        // to it.
        int[] finished = {-1};
        ALBiometricsService service = new ALBiometricsService(RuntimeEnvironment.getApplication(), params)
                .setOnFinishListener((code, param) -> finished[0] = param.getInt("K_ERROR_CODE"));
        service.start();
        DetectSession session = sessionOf(service);
        // The failures are reported with the shared Session placed in ACTION_BEGIN directly,
        // without running frames to get there.
        Session.getInstance().setPhase(DetectPhase.ACTION_BEGIN);
        Bundle extra = new Bundle();

        session.getDetectListener().onDetectFailedCode(FailType.ACTIONBLEND.getValue(), extra);
        // One failure is below the threshold of 2, so the check must still be running.
        assertEquals(-1, finished[0]);
        session.getDetectListener().onDetectFailedCode(FailType.ACTIONBLEND.getValue(), extra);

        // The second failure reaches mineThreshold 2 and ends the check with K_ERROR_CODE 1012.
        assertEquals(1012, finished[0]);
    }

    /** Reaching the failure threshold ends the check once, with the code the retry listener chose. */
    @Test
    public void reachingTheThresholdFinishesOnceWithTheRetryListenersCode() {
        Bundle params = new Bundle();
        params.putInt("mineThreshold", 2);
        List<Integer> finished = new ArrayList<>();
        // The retry listener returns 1, and with it the same two failures must finish with 1071
        // instead of 1012.
        ALBiometricsService service = new ALBiometricsService(RuntimeEnvironment.getApplication(), params)
                .setOnBeforeRetryListener(bundle -> 1)
                .setOnFinishListener((code, param) -> finished.add(param.getInt("K_ERROR_CODE")));
        service.start();
        DetectSession session = sessionOf(service);
        Session.getInstance().setPhase(DetectPhase.ACTION_BEGIN);

        session.getDetectListener().onDetectFailedCode(FailType.ACTIONBLEND.getValue(), new Bundle());
        session.getDetectListener().onDetectFailedCode(FailType.ACTIONBLEND.getValue(), new Bundle());

        // A list rather than a single slot would expose a second finish call; exactly one entry,
        // 1071, is expected.
        assertEquals(Arrays.asList(1071), finished);
    }

    /**
     * Reads the service's private "session" field; any reflection failure becomes an
     * AssertionError so the test fails with the cause attached.
     */
    private static DetectSession sessionOf(ALBiometricsService service) {
        try {
            java.lang.reflect.Field f = ALBiometricsService.class.getDeclaredField("session");
            f.setAccessible(true);
            return (DetectSession) f.get(service);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
