package com.didi.sdk.foundation.qrscan;

import static org.junit.Assert.assertEquals;

import android.hardware.Camera;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CaptureExtendActivityTest {

    @Test
    public void aRecreatedScanScreenOpensTheSavedCameraAndKeepsItsSettings() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        Bundle saved = new Bundle();
        saved.putInt("cameraId", 1);
        saved.putInt("zoom_factor", 3);
        saved.putFloat("focus_distance", 0.5f);

        ActivityController<CaptureExtendActivity> controller =
                Robolectric.buildActivity(CaptureExtendActivity.class).setup(saved);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        Bundle out = new Bundle();
        controller.pause().saveInstanceState(out);
        assertEquals(1, out.getInt("cameraId"));
        assertEquals(3, out.getInt("zoom_factor"));
        assertEquals(0.5f, out.getFloat("focus_distance"), 0f);
    }
}
