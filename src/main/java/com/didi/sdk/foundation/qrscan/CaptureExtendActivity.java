package com.didi.sdk.foundation.qrscan;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.foundation.qrscan.camera3.CameraController;

/**
 * The scan screen with the camera itself: it opens the camera that its {@link CameraController}
 * keeps as preference while shown, draws the controller's overlay over the prompt, autofocuses
 * and turns the torch on and off; the controller's settings survive a re-creation.
 */
public class CaptureExtendActivity extends CaptureActivity {

    private CameraController controller;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new CameraController(this, savedInstanceState);
        addContentView(new OverlayView(this), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open(controller.getCameraIdPref());
        } catch (RuntimeException e) {
            controller.onCameraError();
            return;
        }
        controller.onCameraOpened();
        camera.startPreview();
        controller.onFocusStateChanged(true);
        camera.autoFocus((success, cam) -> controller.onFocusCompleted(success, false));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.release();
            camera = null;
            controller.onCameraClosed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.saveState(outState);
    }

    /** Switches the torch of the open camera; does nothing while no camera is open. */
    public void setTorchEnabled(boolean enabled) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    private final class OverlayView extends View {

        OverlayView(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            controller.onDrawPreview(canvas);
        }
    }
}
