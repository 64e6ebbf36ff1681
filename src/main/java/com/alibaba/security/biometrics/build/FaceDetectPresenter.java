/*
 * Runs a face liveness-detection page: it builds the camera configuration, opens the camera once
 * the preview surface is ready, and registers itself for an ALBiometricsService's frame, adjust,
 * action, message, reflect, finish, log and retry callbacks. Those callbacks drive the view, the
 * sounds and event tracking, and the final result goes either to success handling or to an error
 * view. Error-view button clicks map each dialog code to a restart or to an exit result code that
 * closes the Activity. The phase, detecting, surfaceReady, retryCount and currentType fields are
 * shared state. The normal call order is surfaceChanged, then startFaceDetect, then openCamera,
 * then service start; restartDetect stops, rebuilds the strategy and restarts, and release comes
 * last.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.R;
import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;
import com.alibaba.security.biometrics.monitor.AppStableMonitor;
import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.camera.ALBiometricsPreviewCallback;
import com.alibaba.security.biometrics.service.model.ALBiometricsEvents;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.strategy.ActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.FixActionStrategy;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;
import com.alibaba.security.biometrics.util.HandlerUtils;
import com.alibaba.security.common.log.Logging;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸活体检测控制器
 * 职责范围：
 *  提供人脸活体检测总体流程；
 *  管理内部状态迁移；
 *  跳转到错误页面；
 *  处理活体检测的声音相关的设置；
 *  处理检测结果相关页面的点击逻辑；
 */
public class FaceDetectPresenter extends BasePresenter<CameraController, AbsBiometricsParentView>
    implements SurfaceHolder.Callback, AbsBiometricsParentView.OnViewEventListener,
    DetectActionResultWidget.OnResultButtonClickListener,
    ALBiometricsEvents.OnFrameDetectedListener, ALBiometricsEvents.OnAdjustStartListener,
    ALBiometricsEvents.OnActionStartListener, ALBiometricsEvents.OnActionEndListener,
    ALBiometricsEvents.OnMessageListener, ALBiometricsEvents.OnReflectStartListener,
    ALBiometricsEvents.OnFinishListener, ALBiometricsEvents.OnLogRecordListener,
    ALBiometricsEvents.OnBeforeRetryListener {

    /**
     * log
     */
    public static final String       TAG                        = "ALBiometricsPresenter";

    /**
     * 上下文
     */
    public Context                   context;

    /**
     * 检测结果码
     */
    public int                       resultCode;

    /**
     * 外部监听回调，成功/错误/用户点击关闭等
     */
    public ALBiometricsEventListener listener;
    /**
     * 人脸活体检测核心处理模块
     */
    public ALBiometricsService       service;

    /**
     * 人脸活体控制算法：人脸动作逻辑控制算法接口任务数组
     */
    public List<ABDetectType>        detectTypes;

    /**
     * 检测过程，当前活体检测动作
     */
    public ABDetectType              currentType;

    /**
     * 摄像头控制器
     */
    public CameraController          cameraController;

    /**
     * SDK 服务配置
     */
    public ServiceConfig serviceConfig;
    /**
     * 检测重试次数
     */
    public int                       retryCount                 = 0;

    /**
     * SurfaceView是否已准备好
     */
    public boolean                   surfaceReady;

    /**
     * 是否正在进行活体检测
     */
    public boolean                   detecting;

    /**
     * 状态机当前状态
     */
    public PresenterPhase            phase                      = PresenterPhase.PHASE_INIT;

    /**
     * 是否已检测到人脸
     */
    public boolean                   frameDetected;

    /**
     * 5秒后自动播放动作声音
     */
    public Runnable                  autoAudioRunnable          = new AutoAudioTask(this);

    /**
     * 是否开启分步引导页
     */
    public boolean                   stepNavEnabled;


    /**
     * Preview width and height come from ResourceLoader with 0 as the default, and the rotation is
     * read from the application context. The camera adapter is built from this same ServiceConfig
     * instance. The session's stepNav flag decides whether detection waits for the step-navigation
     * page.
     */
    public FaceDetectPresenter(Context context) {
        this.context = context;
        cameraController = new CameraController();
        serviceConfig = new ServiceConfig.Builder()
            .setPreviewWidth(ResourceLoader.getInt(context, ResourceLoader.KEY_PREVIEW_WIDTH, 0))
            .setPreviewHeight(ResourceLoader.getInt(context, ResourceLoader.KEY_PREVIEW_HEIGHT, 0))
            .setDisplayRotation(SystemHelper.getDisplayRotation(context.getApplicationContext()))
            .build();
            cameraController.setCameraAdapter(new HalCameraAdapter(serviceConfig));
        stepNavEnabled = PageComponentHolder.getComponent(SessionConfig.class).getParams().stepNav;
        phase = PresenterPhase.PHASE_INIT;
    }

    // 供辅助任务类读取和修改检测状态
    public static ABDetectType currentTypeOf(FaceDetectPresenter presenter) {
        // These static accessors take the presenter as an argument, so helper tasks constructed
        // with this presenter can read its fields without reaching into them directly.
        return presenter.currentType;
    }

    public static boolean isDetecting(FaceDetectPresenter presenter) {
        return presenter.detecting;
    }

    public static boolean isStepNavEnabled(FaceDetectPresenter presenter) {
        return presenter.stepNavEnabled;
    }

    public static PresenterPhase phaseOf(FaceDetectPresenter presenter) {
        return presenter.phase;
    }

    public static PresenterPhase setPhase(FaceDetectPresenter presenter, PresenterPhase phase) {
        // Returns the phase it was given, so a caller can assign it and test it in one expression.
        presenter.phase = phase;
        return phase;
    }

    /**
     * 退出页面
     */
    private void finishActivity() {
        // The phase becomes PHASE_FINISH before closing, which keeps a later abortFaceDetect from
        // showing the abort error view. If the context is not an Activity, only the phase changes.
        phase = PresenterPhase.PHASE_FINISH;
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
    }

    /**
     * 打开相机，并重新初始化人脸活体检测核心处理模块
     */
    private void openCamera() {

        // This runs only when no camera is open; if one already is, the existing service is kept
        // and nothing happens.
        if (cameraController != null && !cameraController.isOpened()) {
            // The previous service is released first, so the new instance picks up the runtime
            // manager's current params and is the only one holding these listeners.
            if (this.service != null) {
                //释放旧的检测模块，重新设置参数
                this.service.release();
                this.service = null;
            }
			// 初始化人脸活体检测核心处理模块
            ABManager abManager = ALBiometricsRuntime.I_ABManager;
            // Without a runtime manager there are no detection params, so the page is closed
            // instead of opening the camera.
            if (abManager == null) {
                AppStableMonitor.log(TAG, "openCamera I_ABManager is null:");
                Logging.debug(TAG, "openCamera I_ABManager is null");
                finishActivity();
                return;
            }
            this.service = new ALBiometricsService(context, abManager.getParams())
                .setOnFrameDetectedListener(this)
                .setOnAdjustStartListener(this)
                .setOnActionStartListener(this)
                .setOnActionEndListener(this)
                .setOnMessageListener(this)
                .setOnFinishListener(this)
                .setOnLogRecordListener(this)
                .setOnBeforeRetryListener(this)
                .setOnReflectStartListener(this);
            // The preview callback wraps the newly built service and is passed, with this
            // presenter, to the camera-open callback.
            ALBiometricsPreviewCallback callback = new ALBiometricsPreviewCallback(service);
                try {
                    cameraController.openCamera(context, new CameraOpenCallback(this, callback));
                    // The phase only advances when openCamera returns without throwing.
                    phase = PresenterPhase.PHASE_OPEN_CAMERA;
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Clearing detecting here makes startFaceDetect skip the preview setup and the
                    // service start that follow its openCamera call.
                    detecting = false;
                    if (view != null) {
                        view.showErrorView(101);
                    }
                }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        //用一个变量保存surfaceview状态
        if (!surfaceReady) {
            surfaceReady = true;
            resumeFaceDetect();
        }
        PageComponentHolder.getComponent(SessionConfig.class).getState().setSurfaceReady(true);
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onErrorDetectActionResultButtonClick(int code, int buttonIndex) {
        Logging.debug(TAG,
            "onErrorDetectActionResultButtonClick start ... --type: " + code + " buttonIndex: "
                + buttonIndex);
        // Button 0 is passed as the restart choice (true) and button 1 as the alternative (false);
        // any other index is ignored. Any Throwable raised while handling is tracked, reported
        // with exit code 500, and the page is closed.
        switch (buttonIndex) {
            case 0:
                try {
                    handleErrorButtonClick(code, true);
                } catch (Throwable t) {
                    EventTracker.getInstance().trackError(t);
                    exitWithCode(500);
                    finishActivity();
                }
                break;
            case 1:
                try {
                    handleErrorButtonClick(code, false);
                } catch (Throwable e) {
                    EventTracker.getInstance().trackError(e);
                    exitWithCode(500);
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloseClick() {
        // The Activity is closed directly, without going through finishActivity, so the phase is
        // not changed and no result code is sent; the listener only receives onUserCancel.
        EventTracker.getInstance().trackEvent("10026", null);
        if (context instanceof Activity) {
            ((Activity)context).finish();
        }
        if (listener != null) {
            listener.onUserCancel();
        }
    }

    @Override
    public void onTitleBarWidgetSoundChanged(boolean open) {
        Logging.debug(TAG,
            "onTitleBarWidgetSoundChanged start ... --enable: " + open);
        try {
            // Sound is muted when the switch is turned off. The "vol_s" value records 0 when muted
            // or when the music stream volume is 0; otherwise it records the volume, for example 7
            // gives "7".
            PageComponentHolder.getComponent(SoundComponent.class).setMute(!open);
            int currentVolume = PageComponentHolder.getComponent(
                AudioSettingComponent.class)
                .getVolume(AudioManager.STREAM_MUSIC);
            if ((currentVolume == 0) || !open) {
                EventTracker.getInstance().getLogBundle().putString("vol_s", "0");
            } else {
                EventTracker.getInstance().getLogBundle().putString("vol_s",
                    String.valueOf(currentVolume));
            }
            EventTracker.getInstance().trackEvent("10025", null);
            if (open) {
                // When sound is switched on at volume 0, the raise flag is set and the volume is
                // raised by 2; at a nonzero volume the flag is cleared instead.
                boolean enable = currentVolume == 0;
                PageComponentHolder.getComponent(AudioSettingComponent.class)
                    .setRaiseVolume(enable);
                if (enable) {
                    PageComponentHolder.getComponent(AudioSettingComponent.class)
                        .raiseVolume(context, 2);
                }
            }
        } catch (Throwable e) {
            // Failures are only logged, so a sound toggle can never close the page.
            Logging.error(TAG, e);
        }
        Logging.debug(TAG, "onTitleBarWidgetSoundChanged ... end");
    }


    /**
     * 在用户点击重新检测的时候调用
     */
    private void restartDetect() {
        Logging.debug(TAG, "restartDetect start ...");
        AppStableMonitor.log(TAG, "restartDetect start");
        try {
            //上报重新检测埋点
            Bundle param = new Bundle();
            //0 不需要重新检测,1 需要重新检测
            param.putInt("confirm", 1);
            // confirm=1 records that the user chose to run detection again.
            EventTracker.getInstance().trackEvent("10013", param);
            Logging.debug(TAG, "restartDetect start ...");
            // The counter is incremented before the check. With a threshold of 3, retries 1 to 3
            // proceed and the 4th shows error view 1024, whose buttons then exit with 162.
            retryCount++;
            PageComponentHolder.getComponent(SessionConfig.class).getState()
                .setRetryCount(retryCount);
            if (retryCount > SessionConfig.getCurrentParams().retryThreshold) {
                //判断是否超过业务方重试次数
                if (view != null) {
                    view.showErrorView(1024);
                }
                return;
            }
			// 停止人脸活体检测模块
            Logging.debug(TAG,
                "restartDetect ... xxxxxxxxxxxxxxxxxxxxxxx+++++++++++++++");
            // The camera is closed here, so the openCamera call inside startFaceDetect sees it as
            // not open and builds a fresh service.
            stopFaceDetect();
			// 生成活体检测动作顺序
            generateStrategy();

            // Reapplies the runtime manager's params, which generateStrategy may have just updated
            // with a new "strategy" array.
            if (service != null) {
                //重置算法参数
                service.setParams(ALBiometricsRuntime.I_ABManager.getParams());
            }
			// 重新启动人脸活体检测模块
            startFaceDetect(true);
            Logging.debug(TAG, "restartDetect ... end");
        } catch (Throwable e) {
            // Exceptions are printed and swallowed, so a failed restart leaves the page in
            // whatever state it reached.
            e.printStackTrace();
        }
        Logging.debug(TAG, "restartDetect ... end");
    }


    /**
     * 处理点击错误提示框按钮点击回调
     *
     * @param code               错误提示框编号
     * @param isRestartOperation true为第一个按钮，false为第二个按钮
     */
    private void handleErrorButtonClick(int code, boolean isRestartOperation) {
        Logging.debug(TAG,
            "handleErrorDetectActionResultButtonClick start ... --dialogIndex: " + code
                + " positive: " + isRestartOperation);
        // The code is the error view that was on screen. Each case either restarts detection or
        // sends an exit code and closes; for example, 1012 restarts on the first button and exits
        // with 158 on the second.
        switch (code) {
            case 157:
                exitWithCode(157);
                finishActivity();
                break;
            case 164: {
                Bundle param = new Bundle();
                param.putInt("retry_tt", retryCount);
                EventTracker.getInstance().trackEvent("10012", param);
                exitWithCode(164);
                finishActivity();
                break;
            }
            case 170:
                exitWithCode(170);
                finishActivity();
                break;
            case 1012: {
                if (isRestartOperation) {
                    //重新检测
                    restartDetect();
                    break;
                }
                Bundle param = new Bundle();
                //0 不需要重新检测,1 需要重新检测
                param.putInt("confirm", 0);
                EventTracker.getInstance().trackEvent("10013", param);
                exitWithCode(158);
                finishActivity();
                break;
            }
            // For both 10012 and 10011, the first button only opens the audio settings first; both
            // buttons then exit with 102.
            case 10012:
                if (isRestartOperation) {
                    AudioHelper.openSettings(context);
                }
                exitWithCode(102);
                finishActivity();
                break;
            case 1024: {
                Bundle param = new Bundle();
                param.putInt("retry_tt", retryCount);
                EventTracker.getInstance().trackEvent("10012", param);
                exitWithCode(162);
                finishActivity();
                break;
            }
            // On the first button the view is reset before restarting. The second button only
            // records the choice and leaves the page open.
            case 1056:
            case 1057: {
                Bundle param = new Bundle();
                param.putInt("confirm", isRestartOperation ? 1 : 0);
                EventTracker.getInstance().trackEvent("10033", param);
                if (isRestartOperation) {
                    if (view != null) {
                        view.resetView();
                    }
                    //重新检测
                    restartDetect();
                }
                break;
            }
            // The second button does nothing for these codes.
            case 1061:
            case 1062:
            case 1063:
                if (isRestartOperation) {
                    restartDetect();
                }
                break;
            case 10002: {
                if (isRestartOperation) {
                    restartDetect();
                    break;
                }
                Bundle param = new Bundle();
                param.putInt("confirm", 0);
                EventTracker.getInstance().trackEvent("10013", param);
                exitWithCode(150);
                finishActivity();
                break;
            }
            case 10004: {
                if (isRestartOperation) {
                    restartDetect();
                    break;
                }
                Bundle param = new Bundle();
                param.putInt("confirm", 0);
                EventTracker.getInstance().trackEvent("10013", param);
                exitWithCode(163);
                finishActivity();
                break;
            }
            case 10009: {
                if (isRestartOperation) {
                    restartDetect();
                    break;
                }
                Bundle param = new Bundle();
                param.putInt("confirm", 0);
                EventTracker.getInstance().trackEvent("10013", param);
                exitWithCode(158);
                finishActivity();
                break;
            }
            case 10010:
                exitWithCode(152);
                finishActivity();
                break;
            case 10011:
                if (isRestartOperation) {
                    AudioHelper.openSettings(context);
                }
                exitWithCode(102);
                finishActivity();
                break;
            case 10013:
                exitWithCode(103);
                finishActivity();
                break;
            case 10014:
                exitWithCode(154);
                finishActivity();
                break;
            // The buttons are the other way round here: the first button exits with 159 and the
            // second one restarts detection.
            case 10020: {
                if (isRestartOperation) {
                    Bundle param = new Bundle();
                    param.putInt("confirm", 1);
                    EventTracker.getInstance().trackEvent("10027", param);
                    exitWithCode(159);
                    finishActivity();
                    break;
                }
                Bundle param = new Bundle();
                param.putInt("confirm", 0);
                EventTracker.getInstance().trackEvent("10027", param);
                restartDetect();
                break;
            }
            case 10021:
                exitWithCode(500);
                finishActivity();
                break;
            case 10022:
                exitWithCode(151);
                finishActivity();
                break;
            // Codes without a case are ignored.
            default:
                break;
        }
        Logging.debug(TAG, "handleErrorDetectActionResultButtonClick... end");
    }


    @Override
    public void onFrameDetected(ABFaceFrame frameData) {
        // Only the first frame that contains a face reaches the view. This class never clears
        // frameDetected, so a restart does not report a face again.
        if (!frameDetected) {
            if (frameData != null && frameData.hasFace() && view != null) {
                frameDetected = true;
                view.onFaceDetected(frameData);
            }
        }
    }

    @Override
    public void onAdjustStart() {
        try {
            Logging.debug(TAG, "doAdjustStart start ...");
            // Any failure while showing the mirror message is treated as fatal and exits with 500.
            phase = PresenterPhase.PHASE_OPEN_DETECTING_ADJUST;
            String message = context.getResources().getString(R.string.face_detect_action_mirror);
            if (view != null) {
                view.showMessage(message);
            }
            Logging.debug(TAG, "doAdjustStart ... end");
        } catch (Throwable t) {
            EventTracker.getInstance().trackError(t);
            exitWithCode(500);
            finishActivity();
        }
    }

    @Override
    public void onActionStart(ABDetectType currentType, int index, int times) {
        Logging.debug(TAG,
            "doActionStart start ... --type: " + currentType.getValue());
        phase = PresenterPhase.PHASE_OPEN_DETECTING_ACTION;
        this.currentType = currentType;
        // For AIMLESS, the phase and currentType are still recorded, but no sound, auto-prompt
        // timer or action display starts.
        if (currentType != ABDetectType.AIMLESS) {
            PageComponentHolder.getComponent(SoundComponent.class)
                .playAction(currentType);
            //开启自动语音提示动作
            startAutoAudio();
            if (view != null) {
                view.showAction(currentType);
            }
        }
        Logging.debug(TAG, "doActionStart ... end");
    }

    @Override
    public void onActionEnd(ABDetectType nextType, int index, int times) {
        Logging.debug(TAG, "doActionEnd start ...");
        // The end animation is skipped when the next action is AIMLESS.
        if (nextType != ABDetectType.AIMLESS) {
            if (view != null) {
                view.showActionEnd();
            }
        }
        Logging.debug(TAG, "doActionEnd... end");
    }

    @Override
    public void onMessage(int msgCode, Bundle param) {
        Logging.debug(TAG, "onMessage start ... msgCode:" + msgCode);
        // Message 1050 is dropped before any other handling, including the closing log line.
        if (msgCode == 1050) {
            return;
        }
        if (detecting) {
            if (view != null) {
                // Progress messages need a non-null param. A missing key reads as -1, and the view
                // receives the range before the position.
                if (msgCode == 1090) {
                    int curProgress = param.getInt("K_PROMPT_POSITION", -1);
                    int allProgress = param.getInt("K_PROMPT_RANGE", -1);
                    view.updateActionProgress(currentType, allProgress, curProgress);
                    return;
                } else {
                    view.showPrompt(msgCode);
                }
            }
        }
        Logging.debug(TAG, "onMessage... end");
    }

    @Override
    public void onReflectStart() {
        if (context instanceof Activity) {
            // Screen brightness is set only when the context is an Activity; the processing view
            // is shown regardless.
            SystemHelper.setScreenBrightness((Activity) context, 153);
        }
        if (view != null) {
            view.showProcessingView(true);
        }
    }

    @Override
    public void onFinish(int code, Bundle param) {
        AppStableMonitor.log(TAG, "onFinish start ... code:" + code);
        Logging.debug(TAG, "onFinish start ... code:" + code);
        // The result log bundle is tagged with time_show_nav (1 when step navigation was
        // configured, 0 otherwise) and then merged and forwarded through onLogRecord.
        if (param != null && param.containsKey("K_RESULT_LOG_DATA")) {
            Bundle bundle = param.getBundle("K_RESULT_LOG_DATA");
            if (bundle != null) {
                bundle.putInt("time_show_nav", SessionConfig.getCurrentParams().stepNav ? 1 : 0);
            }
            onLogRecord(bundle);
        }
        // Code 0 means success. For any other code, param must be non-null; a missing K_ERROR_CODE
        // reads as 0 through Bundle.getInt and is then handled as error 0.
        if (code == 0) {
            resultCode = code;
            handleDetectSuccess(param);
        } else {
            resultCode = param.getInt("K_ERROR_CODE");
            handleDetectError(resultCode, param);
        }
    }

    @Override
    public void onLogRecord(Bundle bundle) {
        // Entries are merged into the shared tracking bundle before the external listener sees
        // them.
        EventTracker.getInstance().getLogBundle().putAll(bundle);
        if (listener != null) {
            listener.onLogRecord(bundle);
        }
    }

    @Override
    public int onBeforeRetry(Bundle bundle) {
        // The external listener decides the retry result; without a listener the result is 0.
        return listener != null ? listener.onBeforeRetry(bundle) : 0;
    }

    /**
     * 设置外部监听回调
     *
     * @param listener 监听回调
     */
    public void setListener(ALBiometricsEventListener listener) {
        this.listener = listener;
    }

    /**
     * 广播退出结果
     *
     * @param resultCode 退出结果
     */
    private void exitWithCode(int resultCode) {
        // This only sends the result and does not close anything, so callers pair it with
        // finishActivity.
        if (context instanceof Activity) {
            ActivityNavigator.sendResult((Activity)context, resultCode);
        }
    }

    private void resumeFaceDetect() {
        // A resume uses service.start, while restartDetect passes true to get service.restart.
        startFaceDetect(false);
    }

    private void startFaceDetect(boolean isRestart) {
        Logging.debug(TAG, "startFaceDetect start ... --startFaceDetect");
        AppStableMonitor.log(TAG, "startFaceDetect");
        //已达到业务重试上限时弹提示框
        if (SessionConfig.getCurrentParams().reachBusinessRetryLimit) {
            Logging.debug(TAG,
                "... run ERROR_BUSINESS_RETRY_REACH_THRESHOLD_FIRST");
            AppStableMonitor.log(TAG, "startFaceDetect more time");
            if (view != null) {
                view.showErrorView(1070);
            }
            return;
        }

        //如果有分步引导，那么点击开始之前都不允许检测
        detecting = !stepNavEnabled;

        //用一个变量保存surfaceview状态
        if (surfaceReady && detecting) {
            openCamera();
            // detecting is checked again because a failed openCamera clears it.
            if (view != null && detecting) {
                // 初始化人脸活体检测显示模块
                view.showDetectView();
                phase = PresenterPhase.PHASE_OPEN_CAMERA;
                //    设置摄像头参数
                cameraController.startPreview(view.getSurfaceHolder(), serviceConfig.getDisplayRotation());
                Camera.Parameters parameters = cameraController.getCameraParameters();
                if(view != null) {
                    view.setCameraParameters(parameters);
                }
            }

        } else {
            if (view != null) {
                view.showStepNav(SessionConfig.getCurrentParams().userName, detectTypes);
            }
        }
        // The service only starts while detection is still on, which skips it after a camera-open
        // failure or while step navigation is pending.
        if (detecting && service != null) {
            if (isRestart) {
                service.restart();
            } else {
                service.start();
            }
        }
        // -1 marks "no result yet" and is set on every path that gets past the retry-limit check.
        resultCode = -1;
        Logging.debug(TAG, "startFaceDetect ... end");
    }



    /**
     * 处理人脸活体检测成功业务逻辑
     */
    private void handleDetectSuccess(Bundle param) {
        Logging.debug(TAG, "onDetectSuccess start ...");
        phase = PresenterPhase.PHASE_OPEN_DETECT_SUCCESS;
        AppStableMonitor.log(TAG, "doDetectSuccess  start");
        // Detection is flagged off and the pending repeat prompt is cancelled before any page
        // decision is made.
        detecting = false;
        stopAutoAudio();
        //需要等待结束时停止检测并停留在等待页面
        if (SettingsHolder.getInstance().getSettings().isNeedWaitingForFinish() && view != null) {
            stopFaceDetect();
            view.showProcessingView(false);
        } else {
            finishActivity();
            if (listener != null) {
                listener.onFinish(0, false);
            }
        }

        // onSuccess is delivered in both branches, and in the closing branch it comes after
        // onFinish.
        if (listener != null) {
            listener.onSuccess(param);
        }
        Logging.debug(TAG, "onDetectSuccess ... end");
    }

    @Override
    public void onStepNavFinished() {
        // Clearing the flag makes startFaceDetect set detecting to true and open the camera.
        stepNavEnabled = false;
        resumeFaceDetect();
    }

    /**
     * 处理人脸活体检测错误业务逻辑
     *
     * @param code 错误码
     */
    private void handleDetectError(int code, Bundle param) {
        Logging.debug(TAG, "onDetectError start ... --errorCode: " + code);
        AppStableMonitor.log(TAG, "doDetectError  start ... --errorCode: :" + code);
        detecting = false;
        phase = PresenterPhase.PHASE_OPEN_DETECT_ERROR;
        stopAutoAudio();
        // Code 500 skips every dialog: the result is sent, the listener gets onError(500), and the
        // page closes.
        if (code == 500) {
            exitWithCode(500);
            if (listener != null) {
                listener.onError(500, param);
            }
            finishActivity();
            return;
        }
        // For 1061 to 1063, a retry prompt task is posted, and these codes then also reach the
        // final else branch, which posts an ErrorDisplayTask as well.
        if (code == 1061 || code == 1062 || code == 1063) {
            HandlerUtils.runOnUiThread(new RetryPromptTask(this));
        }
        // 1012 shows its error view directly. 1024 (retries exhausted) ends the page with 162 and
        // reports the retry count. Every other code is shown via a task posted to the UI thread.
        if (code == 1012) {
            if (view != null) {
                view.showErrorView(1012);
            }
        } else if (code == 1024) {
            //检测超过重试次数，上报进入错误界面
            Bundle param2 = new Bundle();
            param2.putInt("retry_tt", retryCount);
            EventTracker.getInstance().trackEvent("10012", param2);
            exitWithCode(162);
            if (listener != null) {
                listener.onError(162, param);
            }
            finishActivity();
        } else {
            HandlerUtils.runOnUiThread(
                new ErrorDisplayTask(this, code));
        }
        Logging.debug(TAG, "onDetectError ... end");
    }

    /**
     * 获取当前状态
     * @return
     */
    public PresenterPhase getPhase() {
        return phase;
    }

    /**
     * 获取code码
     * @return
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * 中止人脸活体检测；尚未得到检测结果时显示中止提示
     */
    public void abortFaceDetect() {
        detecting = false;
        // The abort view 10004 appears only when no result has arrived and the page is not
        // closing. Its buttons then either restart or exit with 163.
        if (getPhase() != PresenterPhase.PHASE_OPEN_DETECT_ERROR
            && getPhase() != PresenterPhase.PHASE_OPEN_DETECT_SUCCESS
            && getPhase() != PresenterPhase.PHASE_FINISH) {
            if (view != null) {
                view.showErrorView(10004);
            }
        }
        // Camera and service are stopped in every case, even when no abort view was shown.
        stopFaceDetect();
    }

    /**
     * 释放资源
     */
    public void release() {
        AppStableMonitor.log(TAG, "release");
        // stopFaceDetect runs while cameraController is still set, so the camera is closed before
        // the reference is dropped, and the service is released last.
        serviceConfig = null;
        surfaceReady = false;
        detecting = false;
        retryCount = 0;
        PageComponentHolder.getComponent(SessionConfig.class).getState().setRetryCount(0);
        stopFaceDetect();
        stopAutoAudio();
        detachView();
        cameraController = null;
        if (service != null) {
            service.release();
            service = null;
        }
    }


    public void stopFaceDetect() {
        AppStableMonitor.log(TAG, "stopFaceDetect");
        // detecting is cleared only when a camera controller exists; after release, this method
        // just stops the service.
        if (cameraController != null) {
                cameraController.closeCamera();
                detecting = false;
        }
        if (service != null) {
            service.stop();
        }
    }

    /**
     * 生成动作策略
     *
     * @return 动作列表
     */
    public List<ABDetectType> generateStrategy() {
        Logging.debug(TAG, "genStrategy start ...");
        ActionStrategy actionStrategy = null;
        // Without a runtime manager the page closes and the previous detectTypes, possibly null,
        // is returned.
        if (ALBiometricsRuntime.I_ABManager == null) {
            Logging.debug(TAG, "genStrategy I_ABManager is null");
            finishActivity();
            return detectTypes;
        }

        boolean removeAfterUsed = false;
        //    首先判断下是否存在strategy
        if (SessionConfig.getCurrentParams().strategy == null
            && SessionConfig.getCurrentParams().actionCount > 0) {
            int[] strategies = StrategyGenerator.generate(SessionConfig.getCurrentParams().actionCount);
            SessionConfig.getCurrentParams().strategy = strategies;
            removeAfterUsed = true;
            //    当前动作也需要存入检测参数里面
            if (ALBiometricsRuntime.I_ABManager == null) {
                Logging.debug(TAG, "genStrategy I_ABManager is null");
                finishActivity();
                return new ArrayList<>();
            }
            ALBiometricsRuntime.I_ABManager.getParams().putIntArray("strategy", strategies);
        }
        //    如果本地存在strategy，
        if (SessionConfig.getCurrentParams().strategy != null
            && SessionConfig.getCurrentParams().actionCount > 0) {
            //    根据strategy里面的动作序列生成actionstrategy
            List<ABDetectType> types = new ArrayList<>();
            int[] strategies = SessionConfig.getCurrentParams().strategy;
            if (strategies != null) {
                for (int strategy : strategies) {
                    ABDetectType tmp = ABDetectType.valueOf(strategy);
                    types.add(tmp);
                }
                actionStrategy = new FixActionStrategy(types);
            }
        }
        // When actionCount is 0 or no array exists, GroupActionStrategy chooses the actions.
        if (actionStrategy == null) {
            actionStrategy = new GroupActionStrategy();
        }
        List<ABDetectType> types = actionStrategy.getDetectTypes(SessionConfig.getCurrentParams().actionCount);
        // Without stepAdjust, the first action becomes its still variant: BLINK, MOUTH and POS_YAW
        // map to their _STILL types, and every pitch type maps to PITCH_STILL. For example,
        // [MOUTH, POS_YAW] becomes [MOUTH_STILL, POS_YAW]. Other types are left unchanged.
        if (!SessionConfig.getCurrentParams().stepAdjust) {
            if (types.size() > 0) {
                ABDetectType newType = types.get(0);
                if (newType == ABDetectType.BLINK) {
                    newType = ABDetectType.BLINK_STILL;
                } else if (newType == ABDetectType.MOUTH) {
                    newType = ABDetectType.MOUTH_STILL;
                } else if (newType == ABDetectType.POS_YAW) {
                    newType = ABDetectType.YAW_STILL;
                } else if (newType == ABDetectType.POS_PITCH) {
                    newType = ABDetectType.PITCH_STILL;
                } else if (newType == ABDetectType.POS_PITCH_UP
                    || newType == ABDetectType.POS_PITCH_DOWN) {
                    newType = ABDetectType.PITCH_STILL;
                }
                types.set(0, newType);
            }
        }
        Logging.debug(TAG, "genStrategy ... end");
        // The stored list is what the step-navigation page receives in startFaceDetect.
        this.detectTypes = types;
        // A generated strategy is cleared here so the next restart generates a new one, while a
        // preset strategy is kept.
        if (removeAfterUsed) {
            SessionConfig.getCurrentParams().strategy = null;
        }
        return types;
    }

    /**
     * 开启自动语音提示，5秒后提示
     */
    private void startAutoAudio() {
        Logging.debug(TAG, "startAutoAudio start ...");
        // Removing the pending runnable first keeps only one prompt scheduled, so each action
        // start pushes it 5 seconds later.
        HandlerUtils.removeRunnable(autoAudioRunnable);
        HandlerUtils.runOnUiThreadDelayed(autoAudioRunnable, 5000L);
        Logging.debug(TAG, "startAutoAudio... end");
    }

    /**
     * 停止自动语音提示
     */
    private void stopAutoAudio() {
        Logging.debug(TAG, "stopAutoAudio start ...");
        // Current playback is stopped as well as the pending prompt, so no action sound plays
        // after a result.
        PageComponentHolder.getComponent(SoundComponent.class).stop();
        HandlerUtils.removeRunnable(autoAudioRunnable);
        Logging.debug(TAG, "stopAutoAudio ... end");
    }

}
