package com.didi.sdk.foundation.core.audiorecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordService;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceProvider;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener;
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener;
import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordServiceTest {

    private static final int FRAMES = 10;
    private static final int FRAME = 640;

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** Start, slice and stop: two WAV files, together the microphone's frames, uploaded and then deleted. */
    @Test
    public void recordingIsSlicedIntoFilesThatAreUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (reads.get() >= FRAMES) {
                    return 0;
                }
                java.util.Arrays.fill(data, offset, offset + size, (byte) 7);
                reads.incrementAndGet();
                return size;
            }
        });
        for (int i = 0; i < 2; i++) {
            local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\"}"));
        }

        AudioRecorderInitHelper.init(app, false);
        AudioRecordServiceProvider recorder = AudioRecordService.getInstance().getProvider();
        final List<String> states = Collections.synchronizedList(new ArrayList<String>());
        final List<AudioRecordUploadListener.SimpleRecord> uploaded = Collections.synchronizedList(new ArrayList<>());
        recorder.registerRecordStateListener(new AudioRecordStateListener() {
            public void onAudioRecordStart() { states.add("start"); }
            public void onAudioRecordResume() { states.add("resume"); }
            public void onAudioRecordPause() { states.add("pause"); }
            public void onAudioRecordStop() { states.add("stop"); }
        });
        recorder.registerRecordUploadListener(new AudioRecordUploadListener() {
            public void onUploadSuccess(SimpleRecord record) { uploaded.add(record); }
            public void onUploadFail(SimpleRecord record, int errNo, Throwable throwable) { states.add("fail " + errNo); }
        });

        recorder.startRecord();
        assertTrue(recorder.isRecording());
        waitFor(() -> reads.get() >= FRAMES);
        Thread.sleep(100);
        recorder.sliceAudioFile();
        recorder.stopRecord();
        assertFalse(recorder.isRecording());
        waitFor(() -> uploaded.size() == 2);

        assertEquals(List.of("start", "stop"), states);
        int audioBytes = 0;
        for (int i = 0; i < 2; i++) {
            RecordedRequest request = local.server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
            assertTrue(request.getPath(), request.getPath().endsWith("/audio/upload"));
            byte[] wav = Base64.decode(form(request.getBody().readUtf8()).get("audio"), Base64.DEFAULT);
            assertArrayEquals("RIFF".getBytes(), java.util.Arrays.copyOf(wav, 4));
            audioBytes += wav.length - 44;
            assertFalse(new File(uploaded.get(i).filePath).exists());
        }
        assertEquals(FRAMES * FRAME, audioBytes);
    }

    /** A file the server did not take stays in the record folder and is sent again on resume. */
    @Test
    public void failedUploadIsKeptAndResumed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return reads.getAndIncrement() < 3 ? size : 0;
            }
        });
        local.server.enqueue(new MockResponse().setResponseCode(500));
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0}"));

        AudioRecorderInitHelper.init(app, false);
        AudioRecordServiceProvider recorder = AudioRecordService.getInstance().getProvider();
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
        recorder.registerRecordUploadListener(new AudioRecordUploadListener() {
            public void onUploadSuccess(SimpleRecord record) { results.add("ok"); paths.add(record.filePath); }
            public void onUploadFail(SimpleRecord record, int errNo, Throwable throwable) { results.add("fail"); paths.add(record.filePath); }
        });

        recorder.startRecord();
        waitFor(() -> reads.get() >= 3);
        recorder.stopRecord();
        waitFor(() -> results.size() == 1);
        assertEquals("fail", results.get(0));
        assertTrue(new File(paths.get(0)).exists());

        recorder.resumeUploadTasks();
        waitFor(() -> results.size() == 2);
        assertEquals("ok", results.get(1));
        assertEquals(paths.get(0), paths.get(1));
        assertFalse(new File(paths.get(0)).exists());
        assertEquals(2, local.server.getRequestCount());
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
