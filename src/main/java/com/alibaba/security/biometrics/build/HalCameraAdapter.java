/*
 * Drives the legacy android.hardware.Camera API for capture. openCamera picks the front or back
 * camera according to SystemHelper.useBackCamera, opens it and attaches a preview callback.
 * startPreview then sets JPEG format, picture and preview sizes, display orientation and focus
 * mode, applies them and starts the preview. takePicture and autoFocus depend on that open,
 * previewing state, and stopCamera releases the camera and resets it. Failures in openCamera or
 * startPreview are rethrown unchanged through sneakyThrow, and the static accessors give the
 * callback objects created here access to the listener, camera and previewing flag.
 */
package com.alibaba.security.biometrics.build;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.view.SurfaceHolder;

import com.alibaba.security.biometrics.monitor.AppStableMonitor;
import com.alibaba.security.biometrics.service.util.CamParaUtil;
import com.alibaba.security.common.log.Logging;

import java.util.List;

public class HalCameraAdapter implements CameraAdapter {

    public static final String  LOG_TAG          = "HalCameraAdapter";

    public               Context context;
    /**
     * Last parameters fetched from the camera; refreshed by getParameters and startPreview, edited
     * by the size setters and read by getPreviewWidth and getPreviewHeight.
     */
    public Camera.Parameters parameters;

    public Camera mCamera;

    // 1 = auto focus, 2 = continuous video focus
    public int mFocusMode;

    /**
     * Set after startPreview succeeds and cleared in stopCamera or through setPreviewing; it turns
     * repeated startPreview calls into no-ops and gates takePicture.
     */
    public boolean mPreviewing = false;

    /**
     * -1 means no rate; the constructor loads the configured rate, startPreview records the rate
     * it used and stopCamera resets it to -1.
     */
    public float mPreviewRate = -1f;

    public int mCameraId;

    public int mDesiredWidth  = 1280;
    public int mDesiredHeight = 720;

    public HalCameraAdapter(ServiceConfig serviceConfig) {
        mDesiredWidth = serviceConfig.getPreviewWidth();
        mDesiredHeight = serviceConfig.getPreviewHeight();

        mPreviewRate = serviceConfig.getPreviewRate();
    }

    /**
     * Built during field initialisation with this adapter and handed to Camera.takePicture as the
     * JPEG callback.
     */
    public Camera.PictureCallback mPictureCallback = new PictureCallbackImpl(this);

    public PictureListener pictureListener;

    public Camera.Size mPreviewSize;

    public Camera.Size mPictureSize;

    // accessors used by the camera callback classes
    public static PictureListener getPictureListener(HalCameraAdapter adapter) {
        return adapter.pictureListener;
    }

    public static Camera getCamera(HalCameraAdapter adapter) {
        return adapter.mCamera;
    }

    public static boolean setPreviewing(HalCameraAdapter adapter, boolean previewing) {
        adapter.mPreviewing = previewing;
        return previewing;
    }

    @Override
    public boolean isCameraOpen() {
        return mCamera != null;
    }

    @Override
    public Camera.Parameters getParameters() {
        // Returns null while no camera is open; otherwise it also refreshes the cached parameters.
        if (mCamera != null) {
            parameters = mCamera.getParameters();
            return parameters;
        }

        return null;
    }

    @Override
    public void openCamera(Context pContext, CameraAdapter.Callback callback) {
        try {
            Logging.d(LOG_TAG, "openCamera start ...");
            context = pContext;

            if (SystemHelper.useBackCamera()) {
                mCameraId = findBackFacingCamera();
            } else {
                mCameraId = findFrontFacingCamera();
            }

            // A -1 id means no camera with the wanted facing was found, or the SDK is 8 or lower;
            // the loop logs each camera's facing and orientation before CameraNotFoundException is
            // thrown.
            if (mCameraId != -1) {
                mCamera = Camera.open(mCameraId);
                // The preview callback is attached at open time, before any preview starts.
                if (mCamera != null) {
                    mCamera.setPreviewCallback(new PreviewCallbackImpl(this, callback));
                }
                Logging.d(LOG_TAG, "openCamera ... end");
            } else {
                Logging.d(LOG_TAG, "... open camera fail");
                AppStableMonitor.log(LOG_TAG, "open camera fail");

                // fail to open camera
                Logging.d(LOG_TAG, "... Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
                int numberOfCamera = Camera.getNumberOfCameras();
                for (int i = 0; i < numberOfCamera; i++) {
                    CameraInfo cameraInfo = new CameraInfo();
                    Camera.getCameraInfo(i, cameraInfo);
                    Logging.d(LOG_TAG, "... Camera:" + i + "face(b:0, f:1)=" + cameraInfo.facing + ", oriention=" + cameraInfo.orientation + " [" +
                            cameraInfo + "]");
                }
                throw new CameraNotFoundException();
            }
        } catch (Throwable t) {
            // Rethrows the original throwable, checked or not, so callers see the real exception
            // type without a wrapper.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean isRotationLocked() {
        return false;
    }

    private int findBackFacingCamera() {

        Logging.d(LOG_TAG, "findBackFacingCamera start ...");
        // Stays -1 on SDK 8 and below, where Camera.getCameraInfo is not available.
        int cameraId = -1;

        //Search for the back facing camera
        if (Build.VERSION.SDK_INT > 8) {
            cameraId = findFacingCamera(CameraInfo.CAMERA_FACING_BACK);
        }

        Logging.d(LOG_TAG, "findBackFacingCamera ... end " + "--cameraId: " + cameraId);
        return cameraId;
    }

    private int findFrontFacingCamera() {
        Logging.d(LOG_TAG, "findFrontFacingCamera start ...");

        int numberOfCameras = -1;
        if (Build.VERSION.SDK_INT > 8) {
            numberOfCameras = findFacingCamera(CameraInfo.CAMERA_FACING_FRONT);
        }

        Logging.d(LOG_TAG, "findFrontFacingCamera ... end " + "--cameraId: " + numberOfCameras);
        return numberOfCameras;
    }

    /**
     * Returns the index of the first camera whose facing matches, or -1; for example, with cameras
     * facing back, front, front, a front request gives 1 because the loop breaks at the first
     * match.
     */
    private int findFacingCamera(int facingLocation) {
        Logging.d(LOG_TAG, "findFacingCamera start ...");

        int cameraId = -1;

        if (Build.VERSION.SDK_INT > 8) {
            // check for availability of multiple cameras
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == facingLocation) {
                    Logging.i(LOG_TAG, "... Camera found " + facingLocation);
                    cameraId = i;
                    break;
                }
            }
        }

        Logging.d(LOG_TAG, "findFacingCamera ... end --cameraId: " + cameraId);
        return cameraId;
    }

    private void setPreviewSize(float previewRate) {
        Logging.d(LOG_TAG, "setPreviewSize start ... " + "--previewRate: " + previewRate);

        // Only edits the cached parameters object; the size takes effect when startPreview passes
        // it to setParameters, and nothing happens if parameters is null.
        if (parameters != null) {
            mPreviewSize = CamParaUtil.getInstance().getPropPreviewSize(
                    parameters.getSupportedPreviewSizes(), previewRate, 540, 300);
            parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        }
        Logging.d(LOG_TAG, "setPreviewSize ... end");
    }

    private void setPictureSize(float previewRate) {
        Logging.d(LOG_TAG, "setPictureSize start ... --previewRate: " + previewRate);
        // Same pattern as setPreviewSize, with the size chosen from the supported picture sizes.
        if (parameters != null) {
            mPictureSize = CamParaUtil.getInstance().getPropPictureSize(
                    parameters.getSupportedPictureSizes(), previewRate, 600);
            parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
        }
        Logging.d(LOG_TAG, "setPictureSize ... end");
    }

    @Override
    public void startPreview(SurfaceHolder holder, float previewRate) {
        try {
            Logging.d(LOG_TAG, "startPreview start ... --previewRate: " + previewRate);
            // A second call while previewing is ignored, even with a different holder or rate;
            // stopCamera must run first.
            if (mPreviewing) {
                return;
            }

            if (mCamera != null) {
                parameters = mCamera.getParameters();
                if (parameters == null) {
                    throw new CameraNotFoundException();
                }
                parameters.setPictureFormat(ImageFormat.JPEG);
                setPictureSize(previewRate);
                setPreviewSize(previewRate);
                SystemHelper.captureRotation = SystemHelper.getCaptureRotation(
                        context, mCameraId);
                boolean frontFacing = !SystemHelper.useBackCamera();

                Logging.d(LOG_TAG, "... run display --DisplayUtil.getDisplayOrientation=" + SystemHelper.getDisplayOrientation(
                        context, frontFacing, mCameraId) +
                        " --getCaptureRotation=" + SystemHelper.getCaptureRotation(
                        context, mCameraId));
                mCamera.setDisplayOrientation(SystemHelper.getDisplayOrientation(
                        context, frontFacing, mCameraId));
                // Continuous video focus is preferred and set on the parameters; auto focus is
                // only recorded as mode 1 so that autoFocus triggers it; with neither mode
                // supported, or a null list, mFocusMode keeps its previous value.
                List<String> focusModes = parameters.getSupportedFocusModes();
                if (focusModes != null) {
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        mFocusMode = 2;
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        mFocusMode = 1;
                    }
                }
                // Parameters are applied and the surface attached before startPreview; mPreviewing
                // and mPreviewRate change only after startPreview returns, so an exception leaves
                // them as they were.
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
                mPreviewing = true;
                mPreviewRate = previewRate;

            }
            Logging.d(LOG_TAG, "startPreview ... end");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void stopCamera() {
        Logging.d(LOG_TAG, "stopCamera start ...");
        if (mCamera != null) {
            try {
                // Callbacks are removed before release; errors are logged, and the finally block
                // nulls mCamera so isCameraOpen reports false even if release failed.
                mCamera.stopPreview();
                mCamera.setOneShotPreviewCallback(null);
                mCamera.setPreviewCallback(null);

                mPreviewing = false;
                mPreviewRate = -1f;
                mCamera.release();
            } catch (Exception e) {
                Logging.e(LOG_TAG, e);
            } finally {
                mCamera = null;
            }
        }

        Logging.d(LOG_TAG, "stopCamera ... end");
    }

    @Override
    public void takePicture(PictureListener listener) {
        Logging.d(LOG_TAG, "takePicture start ...");
        // Ignored unless the camera is open and previewing; the listener is stored first so the
        // picture callback can read it through getPictureListener, and a failing takePicture is
        // only logged.
        if (mPreviewing && mCamera != null) {
            this.pictureListener = listener;
            try {
                mCamera.takePicture(null, null, mPictureCallback);
            } catch (Exception e) {
                Logging.e(LOG_TAG, e);
            }
        }
        Logging.d(LOG_TAG, "takePicture... end");
    }

    public void autoFocus() {
        Logging.d(LOG_TAG, "autoFocus start ... --mFocusMode: " + mFocusMode);

        // Only mode 1 (auto) sends a focus request; mCamera is dereferenced here, so the camera
        // must be open whenever mFocusMode is 1.
        if (mFocusMode == 1) {
            mCamera.autoFocus(new AutoFocusCallbackImpl(this));
        }
        Logging.d(LOG_TAG, "autoFocus ... end");
    }

    public int getCameraId() {
        return mCameraId;
    }

    public int getDesiredWidth() {
        return mDesiredWidth;
    }

    public void setDesiredWidth(int desiredWidth) {
        mDesiredWidth = desiredWidth;
    }

    public int getDesiredHeight() {
        return mDesiredHeight;
    }

    public void setDesiredHeight(int desiredHeight) {
        mDesiredHeight = desiredHeight;
    }

    public int getPreviewWidth() {
        // Width and height are swapped against the preview size: a 1280x720 preview reports width
        // 720 and height 1280, and both return 0 with no cached parameters.
        return parameters != null ? parameters.getPreviewSize().height : 0;
    }

    public int getPreviewHeight() {
        return parameters != null ? parameters.getPreviewSize().width : 0;
    }

    // rethrows any exception (including checked ones such as IOException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged; the
        // return type only lets callers write throw sneakyThrow(t), and the method never returns.
        throw (T) thrown;
    }

}
