package com.didi.speech.asrpipeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One utterance read from a file runs through the pipeline: ready, begin, end of speech, then the recognizer's finish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AsrEventRouterTest {

    @Test
    public void anUtteranceGivesReadyBeginEndFinish() throws Exception {
        File pcm = File.createTempFile("utterance", ".pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            writeSamples(out, 4800, 0);      // 0.3 s silence
            writeSamples(out, 8000, 8000);   // 0.5 s loud
            writeSamples(out, 19200, 0);     // 1.2 s silence
        }
        final List<String> events = new ArrayList<>();
        AsrEventRouter router = new AsrEventRouter(RuntimeEnvironment.getApplication());
        router.addListener((event, json, data, offset, length) -> {
            if (!"asr2v.audio".equals(event)) {
                events.add(event);
            }
        });

        startOnFileAndWaitForFinish(router, pcm, events);

        assertEquals(List.of("asr2v.ready", "asr2v.begin", "asr2v.end", "asr2v.finish"), events);
    }

    @Test
    public void aFileEndingInSpeechFinishesWithAllItsAudio() throws Exception {
        File pcm = File.createTempFile("utterance", ".pcm");
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            writeSamples(out, 4800, 0);      // 0.3 s silence
            writeSamples(out, 8000, 8000);   // 0.5 s loud, then the file ends
        }
        final List<String> events = new ArrayList<>();
        final int[] audioBytes = {0};
        AsrEventRouter router = new AsrEventRouter(RuntimeEnvironment.getApplication());
        router.addListener((event, json, data, offset, length) -> {
            if ("asr2v.audio".equals(event)) {
                audioBytes[0] += length;
            } else {
                events.add(event);
            }
        });

        startOnFileAndWaitForFinish(router, pcm, events);

        assertEquals(List.of("asr2v.ready", "asr2v.begin", "asr2v.finish"), events);
        assertEquals(pcm.length(), audioBytes[0]);
    }

    /** Starts the router on the 16 kHz file and waits up to ten seconds for the recognizer's finish among the events. */
    private static void startOnFileAndWaitForFinish(AsrEventRouter router, File pcm, List<String> events) throws Exception {
        router.process("asr2v.start", new JSONObject().put("input_file", pcm.getPath()).put("sample", 16000).toString(), null, 0, 0);
        long deadline = System.currentTimeMillis() + 10000;
        while (!events.contains("asr2v.finish") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void writeSamples(FileOutputStream out, int count, int amplitude) throws Exception {
        byte[] buf = new byte[count * 2];
        for (int i = 0; i < count; i++) {
            int v = amplitude == 0 ? 0 : (i % 16 < 8 ? amplitude : -amplitude);
            buf[2 * i] = (byte) v;
            buf[2 * i + 1] = (byte) (v >> 8);
        }
        out.write(buf);
    }
}
