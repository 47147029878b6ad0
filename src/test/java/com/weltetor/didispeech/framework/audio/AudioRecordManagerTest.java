package com.weltetor.didispeech.framework.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.weltetor.didispeech.framework.AudioCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecordManagerTest {

    private static final class Collector implements AudioCapture.Sink {
        final ByteArrayOutputStream got = new ByteArrayOutputStream();
        final CountDownLatch full;

        Collector(int expected) {
            full = new CountDownLatch(expected);
        }

        @Override
        public synchronized void onAudio(byte[] data, int length) {
            got.write(data, 0, length);
            for (int i = 0; i < length; i++) {
                full.countDown();
            }
        }
    }

    @Test
    public void writtenAudioReachesEverySinkOnlyUpToTheGivenLength() throws Exception {
        AudioRecordManager manager = AudioRecordManager.getInstance();
        Collector a = new Collector(100);
        Collector b = new Collector(100);
        manager.addSink(a);
        manager.addSink(b);
        manager.start(false);

        byte[] block = new byte[160];
        for (int i = 0; i < block.length; i++) {
            block[i] = (byte) i;
        }
        manager.writeAudio(block, 100);

        assertTrue(a.full.await(5, TimeUnit.SECONDS));
        assertTrue(b.full.await(5, TimeUnit.SECONDS));
        manager.stop(null, true);
        byte[] expected = new byte[100];
        System.arraycopy(block, 0, expected, 0, 100);
        assertArrayEquals(expected, a.got.toByteArray());
        assertArrayEquals(expected, b.got.toByteArray());
    }
}
