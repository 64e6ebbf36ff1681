/*
 * The liveness page's activity sets up the page's components, builds the view and the presenter,
 * and wires the presenter in as the listener for view events, the result button and the preview
 * surface. onCreate must rebuild the components before anything reads them, because
 * SessionConfig's parameters come through PageComponentHolder. onPause stops detection. onDestroy
 * reads the result code, releases the presenter, clears the components and reports the code to the
 * static runtime listener.
 */
package com.alibaba.security.biometrics;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.security.biometrics.build.CameraPermissionComponent;
import com.alibaba.security.biometrics.build.FaceDetectPresenter;
import com.alibaba.security.biometrics.build.PageComponentHolder;
import com.alibaba.security.biometrics.build.ResultComponent;
import com.alibaba.security.biometrics.build.SessionConfig;
import com.alibaba.security.biometrics.logic.view.AbsBiometricsParentView;

/**
 * The liveness page: it sets up its components, asks for the camera, and lets the presenter run
 * the check over its view. When it closes, the starter hears the result code.
 */
public class ALBiometricsActivity extends Activity {
    FaceDetectPresenter presenter;
    AbsBiometricsParentView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs first because the next line's SessionConfig.getCurrentParams looks up a
        // component that this call sets up.
        PageComponentHolder.refreshComponents();
        PageComponentHolder.dispatchStart(this, SessionConfig.getCurrentParams());
        view = new AbsBiometricsParentView(this);
        setContentView(view);
        presenter = new FaceDetectPresenter(this);
        // The view is attached before the strategy is generated and before any listener is set.
        presenter.attachView(view);
        presenter.setListener(ALBiometricsRuntime.listener);
        presenter.generateStrategy();
        view.setOnViewEventListener(presenter);
        view.setOnResultButtonClickListener(presenter);
        // This is registered only after the view and the strategy exist, so surface events reach a
        // presenter that is already fully set up.
        view.getSurfaceHolder().addCallback(presenter);
        PageComponentHolder.dispatchEnter(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionComponent permission = PageComponentHolder.getComponent(CameraPermissionComponent.class);
        permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A refusal asks the component again, which then closes the page.
        if (!permission.hasCameraPermission(this)) {
            PageComponentHolder.dispatchPreview(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detection is aborted each time the page leaves the foreground. This class has no
        // onResume that restarts it.
        presenter.abortFaceDetect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code is read before clearComponents below, so it comes from this page's
        // ResultComponent. It stays -1 when sendResult was never called.
        int resultCode = PageComponentHolder.getComponent(ResultComponent.class).getResultCode();
        presenter.release();
        PageComponentHolder.clearComponents();
        // The listener is a static field that the starter may have left null. The second argument
        // is always true here.
        if (ALBiometricsRuntime.listener != null) {
            ALBiometricsRuntime.listener.onFinish(resultCode, true);
        }
    }
}
