/*
 * Turns detector callbacks into the liveness flow. Each frame, success and failure reads and
 * updates the shared Session singleton (phase, frame count, failure count and fail reason) and
 * notifies the DetectSession of state changes. Failures in the adjust or action phases go through
 * handleMine, which counts them against params.mineThreshold and returns either the current detect
 * type, so strategy.changeDetectType retries it, or DONE. Every error path ends in reportError,
 * where the DetectStrategy decides whether a code stops the service and finishes the session or is
 * forwarded as message 12. The DetectSession must already hold its service and strategy when the
 * listener is built, since both are captured once.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.util.BitmapUtil;
import com.alibaba.security.biometrics.service.util.FaceImageUtil;
import com.alibaba.security.common.log.Logging;

/**
 * <pre>
 * 检测回调监听，处理检测成功、失败与错误
 * </pre>
 */
public class DetectListener implements DetectEventListener, ErrorListener {
    public static final String TAG = "ABDetectListener";
    /**
     * 检测会话实例
     */
    public DetectSession session;
    /**
     * 检测SDK服务
     */
    public ALBiometricsService service;
    /**
     * 检测配置参数
     */
    public ALBiometricsParams params;

    /**
     * Judges frames, actions and error severity; it is captured from the session at construction,
     * so a strategy set on the session later is not seen here.
     */
    public DetectStrategy strategy;

    /**
     * Copies the service, its params and the strategy from the session once; params can later be
     * replaced through setParams.
     */
    public DetectListener(DetectSession session) {
        this.session = session;
        this.service = this.session.getService();
        this.params = this.service.getParams();
        this.strategy = this.session.getStrategy();
    }

    /**
     * 处理活体检测过程中的失败，失败次数达到阈值时结束检测
     *
     * @return 失败后继续检测的动作类型
     */
    private ABDetectType handleMine(int frd, Bundle data) {
        // The shared failure count is raised before it is compared, so with mineThreshold 3 the
        // first two failures return the current detect type for a retry and the third reports an
        // error and returns DONE. Any exception inside is logged and falls through to the retry
        // return at the end.
        Logging.debug(TAG, "handleMine start ... " +
                "--detectFailedType: " + frd);
        try {
            // Without a detect record nothing is counted; error 1012 is reported and detection
            // ends at once.
            if (Session.getInstance().getDetectRecord() == null) {
                reportError(1012, new Bundle());
                return ABDetectType.DONE;
            }
            // 业务算法失败次数+1
            Session.getInstance().addMineTimes();
            // 失败次数是否已达到阈值
            boolean isOverMineThreshold = Session.getInstance().getMineTimes() >= params.mineThreshold;
            Session.getInstance().getDetectRecord().addMine(new MineRecord(frd, System.currentTimeMillis()));
            // Event 10010 carries the fail type, action index, action type and frame count; the
            // caller's data is merged last, so a key of the same name overrides these values.
            Bundle retryBundle = new Bundle();
            retryBundle.putInt("fail_t", frd);
            retryBundle.putInt("act_idx", Session.getInstance().getActionIndex());
            retryBundle.putInt("act_type", Session.getInstance().getCurrentDetectType().getValue());
            retryBundle.putInt("frm_c", Session.getInstance().getFrameCount());
            if (data != null) {
                retryBundle.putAll(data);
            }
            Analytics.getInstance().collectLog("10010", retryBundle);
            // 记录本次失败的算法原因
            if (data != null && data.containsKey("alg_fr")) {
                // The fail reason kept here is read by reportError to refine error 1012; without
                // an alg_fr key it falls back to UNKNOWN.
                Session.getInstance().setFailReason(data.getInt("alg_fr"));
            } else {
                Session.getInstance().setFailReason(FailType.UNKNOWN.getValue());
            }
            Session.getInstance().setFailType(frd);
            if (isOverMineThreshold) {
                Logging
                        .debug(TAG, "onDetectFailed... KEY_MINE_THRESHHOLD stepMineTime"
                                + Session.getInstance().getMineTimes());
                if (Session.getInstance().getDetectRecord() != null) {
                    Session.getInstance().getDetectRecord().setEt(System.currentTimeMillis());
                }
                // The retry listener picks the error: expType stays 0 when no listener is set or
                // the listener throws, giving 1012; a result of 1 gives 1071 and any other value
                // gives 1072.
                int expType = 0;
                try {
                    if (service.getOnBeforeRetryListener() != null) {
                        // 目前无任何数据
                        Bundle expBundle = new Bundle();
                        expType = service.getOnBeforeRetryListener().onBeforeRetry(expBundle);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (expType == 0) {
                    reportErrorCode(1012);
                } else if (expType == 1) {
                    reportErrorCode(1071);
                } else {
                    reportErrorCode(1072);
                }
                // After the error is reported the phase is moved on, and the final failure count
                // is logged as event 10011.
                session.updatePhase(998);
                Bundle bundle = new Bundle();
                bundle.putInt("err_tt", Session.getInstance().getMineTimes());
                Analytics.getInstance().collectLog("10011",
                        bundle);
                return ABDetectType.DONE;
            }
        } catch (Exception e) {
            Logging.error(TAG, e);
        }

        Logging.debug(TAG, "handleMine... end");

        // Below the threshold the current detect type is returned unchanged, so changeDetectType
        // repeats the same action.
        return Session.getInstance().getCurrentDetectType();
    }

    /**
     * Called for each detector frame, null frames included. Nothing runs once the phase reaches
     * FINISH; otherwise the frame is counted, the first face marks the session as ever detected,
     * an INIT phase starts detection, phase-specific states are notified, and finally
     * strategy.checkFrame and the timeout are checked.
     */
    @Override
    public void onFrameDetected(long timeToTimeout, ABFaceFrame frame) {
        Logging.debug(TAG, "onFrameDetected start ... --timeToTimeout: " + timeToTimeout);
        /**********************************************************************************/
        if (Session.getInstance().getPhase().getValue() >= DetectPhase.FINISH.getValue()) {
            return;
        }
        /**********************************************************************************/
        Session.getInstance().setFrameCount(Session.getInstance().getFrameCount() + 1);
        if (frame != null && frame.facesDetected() > 0) {
            Logging.debug(TAG, "onFrameDetected... phase=" + Session.getInstance().getPhase() + ", facesDetected=" +
                    frame.facesDetected() + ",left=" + frame.getFaceSize().left + ",top=" +
                    frame.getFaceSize().top + ",w=" + frame.getFaceSize().width() + ",h=" +
                    frame.getFaceSize().height() + ",q=" + frame.getFaceQuality() + ",mBlur=" +
                    frame.getDetectInfo().getMotionBlur() + ",gBlur=" + frame.getDetectInfo().getGaussianBlur() +
                    ",facespeed=" + frame.getDetectInfo().getFaceSpeed());
        }

        /**********************************************************************************/
        if (null != frame && frame.facesDetected() > 0 && !Session.getInstance().isEverDetected()) {
            Session.getInstance().setEverDetected(true);
        }

        // The first frame seen while still in INIT starts detection through startDetect.
        if (Session.getInstance().getPhase() == DetectPhase.INIT) {
            startDetect();
        }

        // Every frame, null included, is forwarded to the session as message 11 before the phase
        // checks.
        session.notifyMessage(11, frame);

        // 调整阶段之前
        if (Session.getInstance().getPhase().getValue() < DetectPhase.ADJUST_END.getValue()) {
            if (params.faceRecognizeEnable) {
                if (params.faceImgCheckEnable) {
                }
            }
        } else {
            // State 4 is sent with the stored best frame rather than the current one, and only
            // when actions are configured (actionCount above 0).
            if (Session.getInstance().getPhase() == DetectPhase.ADJUST_END) {
                if (params.actionCount > 0) {
                    session.notifyState(4,
                            Session.getInstance().getBestFrame());
                }
            } else if (Session.getInstance().getPhase() == DetectPhase.RECOGNIZE_BEGIN) {
                session.notifyState(6, frame);
            } else if (Session.getInstance().getPhase() == DetectPhase.REFLECT_BEGIN) {
                session.notifyState(8, frame);
            } else if (Session.getInstance().getPhase() == DetectPhase.REFLECT_END) {
                session.notifyState(9, frame);
            }
        }

        /*********************************************************************************/
        int errorCode = strategy.checkFrame(frame);
        // A nonzero code from checkFrame means the frame failed a check; it is reported only while
        // the phase is still before FINISH.
        if (errorCode != 0 && Session.getInstance().getPhase().getValue() < DetectPhase.FINISH.getValue()) {
            reportErrorCode(errorCode);
        }

        // The timeout is checked on every frame, after the frame check, and handed to the shared
        // session.
        if (session.isTimeOut()) {
            Logging.i(TAG, "isTimeOut true");
            Session.getInstance().onTimeout();
        }
        Logging.debug(TAG, "onFrameDetected... end");
    }

    /**
     * Before ACTION_BEGIN a success only validates, saves and updates the action record and
     * returns AIMLESS; an invalid record reports 1005. In ACTION_BEGIN, unless the type is
     * KEEP_STILL, state 5 is sent and DONE is returned only once all actions are done. Any
     * throwable also ends detection with DONE.
     */
    @Override
    public ABDetectType onDetectSuccess(ABFaceFrame frame, final ABDetectType detectType) {
        try {
            Logging.debug(TAG, "onDetectSuccess start ... --currentPhase: " + Session.getInstance().getPhase());

            ActionRecord record = session.getActionRecord();
            if (Session.getInstance().getPhase().getValue() >= DetectPhase.FINISH.getValue()) {
                return ABDetectType.DONE;
            }

            // 动作阶段之前
            if (Session.getInstance().getPhase().getValue() < DetectPhase.ACTION_BEGIN.getValue()) {
                if (!strategy.checkAction(record)) {
                    reportErrorCode(1005);
                    return ABDetectType.AIMLESS;
                }
                strategy.saveAction(record);
                strategy.updateAction(record);
                session.notifyState(3, frame);
                return ABDetectType.AIMLESS;
            }

            // 当前需要保持静止的直接返回(不需要判断当前动作)
            if (detectType == ABDetectType.KEEP_STILL) {
                return ABDetectType.AIMLESS;
            }

            // 不在动作阶段直接返回
            if (Session.getInstance().getPhase() != DetectPhase.ACTION_BEGIN) {
                return ABDetectType.AIMLESS;
            }

            session.notifyState(5, frame);
            Logging.debug(TAG, "onDetectSuccess... end");

            // 未结束活体检测
            if (!Session.getInstance().isAllActionsDone()) {
                // While actions remain, AIMLESS keeps detection going; after the last one the
                // current frame, mirrored left to right, becomes the face image.
                return ABDetectType.AIMLESS;
            }

            // 活体检测结束，使用当前帧作为刷脸图片
            Session.getInstance().setFaceImage(
                    BitmapUtil.flipLeftRight(FaceImageUtil.getImageFromFaceFrame(frame)));
            return ABDetectType.DONE;
        } catch (Throwable e) {
            Logging.error(TAG, e);
            Analytics.getInstance().collectException(e);
            return ABDetectType.DONE;
        }
    }

    /**
     * Handles a failure given as a FailType. Only phases after FINISH are ignored, so a call in
     * FINISH itself still reaches the timeout branch.
     */
    @Override
    public void onDetectFailed(FailType failType) {
        if (Session.getInstance().getPhase().getValue() > DetectPhase.FINISH.getValue()) {
            Logging.debug(TAG, "onDetectFailed... after finish");
            return;
        }
        // A timeout is split roughly by phase, reporting 1058 up to ADJUST_END and 1059 later; it
        // then still falls through to the failure count below.
        if (FailType.TIMEOUT.equals(failType)) {
            Analytics.getInstance().collectLog("10032", null);
            Session.getInstance().onTimeout();
            if (Session.getInstance().getPhase().getValue() <= DetectPhase.ADJUST_END.getValue()) {
                // 此处粗超判断超时
                reportError(1058, new Bundle());
            } else {
                reportError(1059, new Bundle());
            }
        }
        Logging.debug(TAG,
                "onDetectFailed... run " +
                "DetectFailedType=" + failType +
                " phase=" + Session.getInstance().getPhase() +
                " everDetect=" + Session.getInstance().isEverDetected() +
                " mineTimes=" + Session.getInstance().getMineTimes());

        // Unlike onDetectFailedCode, adjust phases also count failures here, and no extra data is
        // passed to handleMine.
        if (Session.getInstance().getPhase().getValue() >= DetectPhase.ADJUST_BEGIN.getValue() && Session.getInstance()
                .getPhase().getValue() < DetectPhase.FINISH.getValue()) {
            ABDetectType detectType = handleMine(failType.getValue(), null);
            strategy.changeDetectType(detectType, false);
        }

    }


    /**
     * Handles a failure given as a code with extra data. Timeouts report 1058 or 1059 as in
     * onDetectFailed but are not counted; other failures before ACTION_BEGIN only clear the best
     * frame, failures in ACTION_END are ignored, and the rest are recorded and counted through
     * handleMine.
     */
    @Override
    public void onDetectFailedCode(int frd, Bundle extraData) {
        if (Session.getInstance().getPhase().getValue() > DetectPhase.FINISH.getValue()) {
            Logging.debug(TAG, "onDetectFailed... after finish");
            return;
        }
        if (FailType.TIMEOUT.getValue() == frd) {
            Analytics.getInstance().collectLog("10032", extraData);
            Session.getInstance().onTimeout();
            if (Session.getInstance().getPhase().getValue() <= DetectPhase.ADJUST_END.getValue()) {
                reportError(1058, new Bundle());
            } else {
                reportError(1059, new Bundle());
            }
        } else {
            // 动作阶段开始前的失败不做重试处理
            if (Session.getInstance().getPhase().getValue() < DetectPhase.ACTION_BEGIN.getValue()) {
                Logging.debug(TAG, "onDetectFailed... run " +
                        " < ABDetectPhase.ACTION_BEGIN - failed");

                // 清空最佳人脸帧
                Session.getInstance().setBestFrame((ABFaceFrame) null);
                return;
            }
            // 动作结束阶段不再处理失败
            else if (Session.getInstance().getPhase() == DetectPhase.ACTION_END) {
                Logging.debug(TAG, "onDetectFailed... run = ABDetectPhase.ACTION_END - failed");
                return;
            }
            Logging.debug(TAG,
                    "onDetectFailed... run " +
                            ": DetectFailedType: " + frd +
                            " phase: " + Session.getInstance().getPhase() +
                            " everDetect: " + Session.getInstance().isEverDetected() +
                            " mineTimes: " + Session.getInstance().getMineTimes());

            // Detector figures are copied into the detect record, with -1 or an empty string when
            // a key is absent.
            Session.getInstance().getDetectRecord()
                    .setEc(extraData.getInt("ec", -1));
            Session.getInstance().getDetectRecord()
                    .setEtcc(extraData.getInt("etcc", -1));
            Session.getInstance().getDetectRecord()
                    .setEcpc(extraData.getInt("ecpc", -1));
            Session.getInstance().getDetectRecord()
                    .setEcResult(extraData.getString("ecResult", ""));

            // The count goes through handleMine with the detector data, whose alg_fr key sets the
            // fail reason.
            if (Session.getInstance().getPhase().getValue() >= DetectPhase.ACTION_BEGIN.getValue() && Session.getInstance()
                    .getPhase().getValue() < DetectPhase.FINISH.getValue()){
                ABDetectType detectType = handleMine(frd, extraData);
                strategy.changeDetectType(detectType, false);
            }

        }

    }

    /**
     * Messages and errors from the detector share one path through reportError.
     */
    @Override
    public void onMessage(int msgCode, Bundle message) {
        Logging.debug(TAG, "onMessage start ... --msgCode: " + msgCode + " message: " + message);
        reportError(msgCode, message);
        Logging.debug(TAG, "onMessage... end");
    }

    /**
     * Errors are treated the same as messages; the strategy alone decides their severity.
     */
    @Override
    public void onError(int errorCode, Bundle data) {
        Logging.debug(TAG, "onError start ... --errorCode: " + errorCode + " data: " + data);
        reportError(errorCode, data);
        Logging.debug(TAG, "onError... end");
    }

    /**
     * 异常错误处理主要逻辑，根据错误码的级别，终止检测或者交由会话处理
     *
     * @param errorCode 错误码
     * @param data      错误附加数据
     */
    public final void reportError(int errorCode, Bundle data) {
        // Codes that the strategy calls neither fatal nor inner are only logged.
        Logging.debug(TAG, "onDetectError start ... --errorCode: " + errorCode + " data: " + data);
        // A fatal code stops the service before the session is finished. Error 1012 is refined by
        // the fail reason stored in handleMine: ACTIONBLEND gives 1080, NOTVIDEO 1081 and
        // OCCLUSION 1082, while any other reason leaves 1012.
        if (strategy.isFatalError(errorCode)) {
            // 中断检测
            service.stop();

            if (errorCode == 1012) {
                if (Session.getInstance().getFailReason() == FailType.ACTIONBLEND.getValue()) {
                    errorCode = 1080;
                } else if (Session.getInstance().getFailReason() == FailType.NOTVIDEO.getValue()) {
                    errorCode = 1081;
                } else if (Session.getInstance().getFailReason() == FailType.OCCLUSION.getValue()) {
                    errorCode = 1082;
                }
            }

            session.finishWithError(errorCode, data);
        }
        else if (strategy.isInnerError(errorCode)) {
            // Inner errors keep detection running and reach the session as message 12, wrapped
            // with their data.
            ErrorInfo errorInfo = new ErrorInfo(errorCode, data);
            session.notifyMessage(12, errorInfo);
        }
        Logging.debug(TAG, "onDetectError... end");
    }

    /**
     * 更新检测参数，传入null时保持原参数
     *
     * @param params 检测参数
     */
    public final void setParams(ALBiometricsParams params) {
        // A null argument keeps the current params.
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Reports a code with an empty bundle, so this path never passes null data to reportError.
     */
    public final void reportErrorCode(int errorCode) {
        Logging.debug(TAG, "onDetectError start ... --errorCode: " + errorCode);
        reportError(errorCode, new Bundle());
        Logging.debug(TAG, "onDetectError... end");
    }

    /**
     * Sets detector type 1 and phase 1 on the session; any throwable is logged and turned into
     * error 500, whose handling the strategy decides.
     */
    private void startDetect() {
        try {
            Logging.debug(TAG, "doDetectStart start ...");

            // 设置检测器类型
            session.setDetectorType(1);
            // 设置阶段为检测中
            session.updatePhase(1);

            Logging.debug(TAG, "doDetectStart... end");
        } catch (Throwable e) {
            Logging.error(TAG, e);
            Analytics.getInstance().collectException(e);
            reportErrorCode(500);
        }
    }

}
