package com.didi.sdk.foundation.qrscan.camera3.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.MotionEvent;

/**
 * What the camera preview asks of its screen: the saved camera settings, and where it reports the
 * camera's and the focus's state and draws over the preview.
 */
public interface PreviewListener {

    Context getContext();

    int getCameraIdPref();

    void setCameraIdPref(int cameraId);

    void setZoomPref(int zoomFactor);

    float getFocusDistancePref();

    void setFocusDistancePref(float focusDistance);

    String getExposureCompensationPref();

    Pair<Integer, Integer> getPreviewSizePref();

    String getFocusMode(boolean autofocusFailed);

    boolean shouldShowPreview();

    boolean isVideoMode();

    boolean isFlashEnabled();

    void onCameraOpened();

    void onCameraClosed();

    void onCameraError();

    void onPreviewResumed();

    void onPreviewPaused();

    void onFocusStateChanged(boolean success);

    void onFocusCompleted(boolean success, boolean canSeekRecorded);

    void onFocusCancelled();

    void onPictureTaken(boolean success);

    void onBurstCountChanged(int burstCount);

    void onDrawPreview(Canvas canvas);

    void onPreviewTouch(MotionEvent event);

    void showMessage(String message, boolean toast);
}
