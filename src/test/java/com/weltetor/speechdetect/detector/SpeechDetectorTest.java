package com.weltetor.speechdetect.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltetor.speechdetect.framework.host.EventListener;
import com.weltetor.speechdetect.framework.host.SpeechHost;
import com.weltetor.speechdetect.vaddetect.VadDetectorImpl;
import com.weltetor.speechdetect.vad.VadInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpeechDetectorTest {

    /** 16-bit PCM: a loud tone, or silence. */
    private static byte[] pcm(int bytes, boolean loud) {
        byte[] b = new byte[bytes];
        for (int i = 0; i + 1 < bytes; i += 2) {
            short s = loud ? (short) (8000 * Math.sin(i / 8.0)) : 0;
            b[i] = (byte) s;
            b[i + 1] = (byte) (s >> 8);
        }
        return b;
    }

    @Test
    public void startCommandIsAnsweredWithStartedEvent() throws Exception {
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch started = new CountDownLatch(1);
        SpeechDetector detector = new SpeechDetector();
        detector.onHostAttached(new SpeechHost() {
            public void setListener(EventListener l) { }
            public void removeListener(EventListener l) { }
            public void emit(String name, String json, byte[] data, int offset, int size) {
                events.add(name);
                started.countDown();
            }
        });

        detector.onEventReceived("vad.start", "{\"useMic\":false}", null, 0, 0);

        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertEquals("vad.started", events.get(0));
        detector.onEventReceived("vad.exit", null, null, 0, 0);
    }

    @Test
    public void speechBetweenSilencesIsReportedFromBeginToEnd() throws Exception {
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        audio.write(pcm(4096, false));
        audio.write(pcm(8192, true));
        audio.write(pcm(16384, false));
        final List<VadInputStream.SpeechStatus> statuses = Collections.synchronizedList(new ArrayList<>());
        final ByteArrayOutputStream speech = new ByteArrayOutputStream();
        final CountDownLatch ended = new CountDownLatch(1);
        VadDetectorImpl vad = new VadDetectorImpl();
        vad.setInputStream(new ByteArrayInputStream(audio.toByteArray()));
        vad.setErrorCallback((code, desc) -> { });
        vad.setDataCallback((data, length, status) -> {
            statuses.add(status);
            speech.write(data, 0, length);
            if (status == VadInputStream.SpeechStatus.END) {
                ended.countDown();
            }
        });

        vad.initModel(null);

        assertTrue(ended.await(5, TimeUnit.SECONDS));
        vad.stop();
        assertEquals(VadInputStream.SpeechStatus.BEGIN, statuses.get(0));
        assertTrue(speech.size() >= 8192);
    }
}
