/*
 * Runnable that checks the image quality of one frame on the work handler. It re-reads the session
 * phase when it runs, since the state may have changed while the task was queued. Only while the
 * phase is still RECOGNIZE_BEGIN does it pass the frame's data, size and angle to checkFaceImage.
 * A passing frame is sent as message 7, and any Throwable is caught and logged.
 */
package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.common.log.Logging;


public class RecognizeFrameTask implements Runnable {
    
    public final RecognizeBeginState state;
    
    public final ABFaceFrame         faceFrame;
    
    /**
     * Instantiates a new Recognize frame task.
     *
     * @param aState the recognize begin state
     * @param aFrame the face frame to check
     */
    public RecognizeFrameTask(RecognizeBeginState aState, ABFaceFrame aFrame) {
        state = aState;
        faceFrame = aFrame;
    }
    
    @Override
    public void run() {
        try {
            boolean isRecognizeBegin = 
                Session.getInstance().getPhase() == DetectPhase.RECOGNIZE_BEGIN;
            // If the phase has changed since the task was posted, the frame is ignored.
            if (isRecognizeBegin) {
                if (state.machine.checkFaceImage(faceFrame.getImageData(),
                                                faceFrame.getImageWidth(),
                                                faceFrame.getImageHeight(),
                                                faceFrame.getImageAngle())) {
                    // A failing check sends nothing, leaving the next frame or the 3-second
                    // timeout to decide.
                    state.machine.sendMessage(7,
                                                    faceFrame);
                }
            }
        } catch (Throwable e) {
            Logging.error("RecognizeBeginState", e);
        }
    }
}
