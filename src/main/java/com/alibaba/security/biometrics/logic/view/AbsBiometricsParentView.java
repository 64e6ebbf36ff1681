/*
 * This builds the page's view tree in code. A full-size SurfaceView goes at the bottom, then a
 * vertical column with the title bar, message line and action widget. The guide, result and
 * processing layers are added afterwards, so they draw on top. Those three layers and the action
 * widget start hidden. The methods switch layers on and off, set the message text, and pass action
 * work to the action widget. Listeners are not stored here; they are passed through to the
 * widgets.
 */
package com.alibaba.security.biometrics.logic.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.logic.view.widget.DetectActionResultWidget;
import com.alibaba.security.biometrics.logic.view.widget.GuideWidget;
import com.alibaba.security.biometrics.logic.view.widget.TitleBarWidget;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

import java.util.List;

/**
 * The liveness page's view: the camera preview under the title bar, the message line and the
 * action prompt, with the step guide, the error view and the processing view over them.
 */
public class AbsBiometricsParentView extends FrameLayout {

    /**
     * These callbacks go to the presenter. onCloseClick and onTitleBarWidgetSoundChanged come from
     * the title bar, and onStepNavFinished comes from the guide's start listener.
     */
    public interface OnViewEventListener {
        void onCloseClick();

        void onTitleBarWidgetSoundChanged(boolean open);

        void onStepNavFinished();
    }

    public final SurfaceView surfaceView;
    public final TitleBarWidget titleBar;
    public final TextView messageView;
    public final DialogDetectActionWidget actionWidget;
    public final GuideWidget guideWidget;
    public final DetectActionResultWidget resultWidget;
    public final TextView processingView;
    /**
     * This is set only by setCameraParameters, and it stays null until that method gets non-null
     * parameters.
     */
    Camera.Size previewSize;

    public AbsBiometricsParentView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        // The surface is added first, so it sits under every later child, because a FrameLayout
        // draws its children in the order they were added.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBarWidget(context);
        messageView = new TextView(context);
        actionWidget = new DialogDetectActionWidget(context);
        // This starts hidden. resetView and showErrorView stop it and hide it again.
        actionWidget.setVisibility(GONE);
        column.addView(titleBar);
        column.addView(messageView);
        column.addView(actionWidget);
        addView(column);
        guideWidget = new GuideWidget(context);
        guideWidget.setVisibility(GONE);
        addView(guideWidget);
        resultWidget = new DetectActionResultWidget(context);
        // The result, guide and processing layers are added after the column, so each of them
        // covers the message line when it is visible.
        resultWidget.setVisibility(GONE);
        addView(resultWidget);
        processingView = new TextView(context);
        processingView.setText("正在验证…");
        processingView.setVisibility(GONE);
        addView(processingView);
    }

    /**
     * This turns one view-level listener into the title bar's listener and the guide's start
     * listener. The presenter passed in onCreate serves as both.
     */
    public void setOnViewEventListener(final OnViewEventListener listener) {
        titleBar.setListener(new TitleBarWidget.Listener() {
            @Override
            public void onClose() {
                listener.onCloseClick();
            }

            @Override
            public void onSoundChanged(boolean open) {
                listener.onTitleBarWidgetSoundChanged(open);
            }
        });
        guideWidget.setOnStartListener(listener::onStepNavFinished);
    }

    public void setOnResultButtonClickListener(DetectActionResultWidget.OnResultButtonClickListener listener) {
        resultWidget.setListener(listener);
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    public void setCameraParameters(Camera.Parameters parameters) {
        // Only the preview size is kept, and passing null clears it.
        previewSize = parameters == null ? null : parameters.getPreviewSize();
    }

    public void showStepNav(String userName, List<ABDetectType> types) {
        guideWidget.show(userName, types);
    }

    /**
     * This hides the guide, result and processing layers and sets the same message as prompt 1001.
     * It leaves the action widget's visibility unchanged.
     */
    public void showDetectView() {
        guideWidget.setVisibility(GONE);
        resultWidget.setVisibility(GONE);
        processingView.setVisibility(GONE);
        messageView.setText("请把脸移入框内");
    }

    /**
     * It stops and hides the action widget, then calls showDetectView to hide the other layers and
     * reset the message.
     */
    public void resetView() {
        actionWidget.stop();
        actionWidget.setVisibility(GONE);
        showDetectView();
    }

    public void onFaceDetected(ABFaceFrame frame) {
        messageView.setText("已检测到人脸，请保持");
    }

    public void showMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Each code maps to fixed text. Codes 1005 and 1008 share one message, and any unlisted code,
     * such as 1003, gets the default message.
     */
    public void showPrompt(int code) {
        switch (code) {
            case 1001:
                messageView.setText("请把脸移入框内");
                break;
            case 1002:
                messageView.setText("光线太暗，请到明亮处");
                break;
            case 1005:
            case 1008:
                messageView.setText("请正对屏幕");
                break;
            default:
                messageView.setText("请按提示完成动作");
        }
    }

    public void showAction(ABDetectType type) {
        actionWidget.showAction(type);
    }

    public void showActionEnd() {
        actionWidget.showActionEnd();
    }

    /**
     * The widget receives only the counts all and current.
     */
    public void updateActionProgress(ABDetectType type, int all, int current) {
        actionWidget.setProgress(all, current);
    }

    public void showProcessingView(boolean show) {
        processingView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The action widget is stopped and hidden before the result widget shows the code, so the
     * action prompt does not stay on screen with the error.
     */
    public void showErrorView(int code) {
        actionWidget.stop();
        actionWidget.setVisibility(GONE);
        resultWidget.show(code);
    }
}
