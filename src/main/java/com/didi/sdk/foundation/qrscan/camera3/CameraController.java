/*
 * Links the scan activity's camera preview to an on-screen overlay by implementing the preview
 * listener callbacks. It keeps the camera id, zoom factor and focus distance as preferences that
 * the preview reads and writes, and it carries them across activity recreation through a Bundle.
 * Camera open and close events clear the overlay, focus events are drawn on it, and each preview
 * draw is handed to it. Most of the other callbacks return fixed values or do nothing.
 */
package com.didi.sdk.foundation.qrscan.camera3;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.didi.sdk.foundation.qrscan.CaptureExtendActivity;
import com.didi.sdk.foundation.qrscan.camera3.preview.PreviewListener;
import com.didi.sdk.foundation.qrscan.camera3.ui.CameraOverlay;

public class CameraController implements PreviewListener {
    private static final String TAG = "MyApplicationInterface";

    private int cameraId = 0;
    private boolean torchOn;
    private int zoomFactor = 0;
    private float focusDistance = 0.0f;

    private final CaptureExtendActivity activity;
    private final CameraOverlay overlay;

    public CameraController(CaptureExtendActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        overlay = new CameraOverlay(activity);
        // On a first launch the Bundle is null, so camera 0, zoom 0 and focus 0.0f stay in place.
        if (savedInstanceState != null) {
            // These keys must match the ones written in saveState, or restored values fall back to
            // their defaults.
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            this.focusDistance = savedInstanceState.getFloat("focus_distance", 0.0f);
        }
    }

    /**
     * Call this from the activity's state-saving step so the constructor can restore these three
     * preferences after recreation.
     */
    public void saveState(Bundle state) {
        state.putInt("cameraId", this.cameraId);
        state.putInt("zoom_factor", zoomFactor);
        state.putFloat("focus_distance", focusDistance);
    }

    public void resetUi() {
        if (overlay != null) {
            overlay.reset();
        }
    }

    public CameraOverlay getOverlay() {
        return overlay;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public int getCameraIdPref() {
        return cameraId;
    }

    @Override
    public float getFocusDistancePref() {
        return focusDistance;
    }

    @Override
    public void onCameraOpened() {
        overlay.clear();
    }

    @Override
    public void onFocusStateChanged(boolean success) {
        overlay.showFocusState(success);
    }

    @Override
    public void onFocusCompleted(boolean success, boolean canSeekRecorded) {
        // a failed focus switches the torch off again
        if (!success && torchOn) {
            // Clearing the flag after turning the torch off means a later failed focus does not
            // ask the activity to switch it off again.
            activity.setTorchEnabled(false);
            torchOn = false;
        }
        overlay.showFocusResult(success);
    }

    @Override
    public void onCameraClosed() {
        overlay.clear();
    }

    @Override
    public void onPictureTaken(boolean success) {

    }

    @Override
    public void setCameraIdPref(int cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public void setZoomPref(int zoom_factor) {
        this.zoomFactor = zoom_factor;
    }

    @Override
    public void setFocusDistancePref(float focus_distance) {
        this.focusDistance = focus_distance;
    }

    @Override
    public void onDrawPreview(Canvas canvas) {
        // Every preview frame drawn on the canvas is passed to the overlay, so the focus state and
        // result it was given show on top of the preview.
        overlay.draw(canvas);
    }

    @Override
    public boolean shouldShowPreview() {
        return true;
    }

    @Override
    public String getFocusMode(boolean autofocus_failed) {
        return "";
    }

    @Override
    public void onCameraError() {

    }

    @Override
    public String getExposureCompensationPref() {
        // The exposure compensation is returned as the string "0", not as a number.
        return "0";
    }

    @Override
    public void onPreviewResumed() {
    }

    @Override
    public void onFocusCancelled() {
    }

    @Override
    public void showMessage(String message, boolean toast) {
    }

    @Override
    public void onPreviewPaused() {
    }

    @Override
    public boolean isVideoMode() {
        return false;
    }

    @Override
    public Pair<Integer, Integer> getPreviewSizePref() {
        return null;
    }

    @Override
    public void onBurstCountChanged(int n_burst) {
    }

    @Override
    public boolean isFlashEnabled() {
        return false;
    }

    @Override
    public void onPreviewTouch(MotionEvent event) {

    }
}
