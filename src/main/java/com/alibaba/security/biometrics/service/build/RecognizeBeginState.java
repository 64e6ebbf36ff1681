/*
 * State for the face-recognition step. Entering sets the session phase to RECOGNIZE_BEGIN, records
 * the start time and removes any queued 7 messages. Each message 6 carrying a frame is either
 * forwarded as 7 once more than 3 seconds have passed, or handed to RecognizeFrameTask on the work
 * handler. The hand-off happens only when face image checking is enabled and the frame has a face.
 * The task sends 7 itself when a frame passes the check.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.common.log.Logging;


/**
 * 开始识别状态
 */
public class RecognizeBeginState extends ServiceState {
    
    public static final String RECOGNIZE_BEGIN_TAG = "RecognizeBeginState";
    
    public RecognizeBeginState(DetectSession machine) {
        super(machine);
    }
    
    @Override
    public void exit() {
        Logging.debug(RECOGNIZE_BEGIN_TAG, "exit()");
    }
    
    @Override
    public void enter() {
        Logging.debug(RECOGNIZE_BEGIN_TAG, "enter()");
        Session.getInstance().setPhase(DetectPhase.RECOGNIZE_BEGIN);
        Session.getInstance().setRecognizeBeginTime(System.currentTimeMillis());
        // Clears any pending 7 messages, so the step is ended only by this entry's own timeout or
        // check.
        machine.removeMessages(7);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        
        switch (msg.what) {
            case 6:
                // A 6 with a null frame still counts as handled but does nothing.
                if (msg.obj != null) {
                    startRecognize((ABFaceFrame) msg.obj);
                }
                break;
            default:
                return false;
        }
        
        return true;
    }
    
    /**
     * Do recognize start.
     *
     * @param frame the abbiometric frame
     */
    private void startRecognize(ABFaceFrame frame) {
        Logging.debug(RECOGNIZE_BEGIN_TAG, 
                                        "doRecognizeStart start ...");
        // 超过 3 秒未通过检测则直接进入下一步
        boolean timeout = System.currentTimeMillis() - Session.getInstance().getRecognizeBeginTime() > 
            3000L;
        // Example: with a begin time of 10000 ms, a frame at 13001 ms gives 3001 > 3000 and is
        // sent as 7. A frame at exactly 13000 ms is not a timeout.
        if (timeout) {
            machine.sendMessage(7,
                                            frame);
        } else {
            // With faceImgCheckEnable off, frames inside the 3-second window are ignored, and only
            // the timeout moves the step on.
            if (params.faceImgCheckEnable) {
                Logging.debug(RECOGNIZE_BEGIN_TAG, 
                                                "... in RECOGNIZING");
                /**
                 * 人脸照质量检测
                 */
                if (frame.hasFace()) {
                    // The quality check runs on the work handler, not in this call.
                    machine.getWorkHandler()
                        .post(new RecognizeFrameTask(this,
                                                                         frame));
                }
            }
        }
        Logging.debug(RECOGNIZE_BEGIN_TAG,
                                        "doRecognizeStart... end");
    }
    
}
