package com.didi.safety.onesdk.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.safety.onesdk.RecordConfig;
import com.didi.safety.onesdk.capture.RecordOptions;
import com.didi.safety.onesdk.listener.UploadListener;
import com.didi.safety.onesdk.segment.RecordSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordControllerTest {

    @Test
    public void detectsRunningFramesAndHandsTheRecordedSegmentToTheUploader() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        RecordConfig config = new RecordConfig();
        config.setDetectEnabled(true);
        RecordController controller = new RecordController(config, context, null, new RecordOptions());
        final List<byte[]> detected = new ArrayList<>();
        controller.setDetectListener((data, result) -> detected.add(data));
        final List<File> uploaded = new ArrayList<>();
        controller.setUploader(new UploadListener() {
            @Override
            public void onFilesReady(List<File> files, String resultInfo) {
                uploaded.addAll(files);
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onData(byte[] bytes) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });

        assertTrue(controller.start());
        // Frames are detected only while the controller runs.
        controller.onFrame(new byte[]{1}, 1, 1);
        assertEquals(0, detected.size());
        controller.enableRunning();
        controller.onFrame(new byte[]{2}, 1, 1);
        assertEquals(1, detected.size());
        assertArrayEquals(new byte[]{2}, detected.get(0));

        RecordSegment segment = new RecordSegment();
        segment.hasOutputPath = true;
        segment.videoPath = new File(context.getCacheDir(), "segment.mp4").getAbsolutePath();
        controller.enqueueFrames(new RecordSegment[]{segment});
        controller.stopRecording();

        assertEquals(1, uploaded.size());
        assertEquals(segment.videoPath, uploaded.get(0).getAbsolutePath());
    }
}
