package com.didi.sdk.audiorecorder.detection.detector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import com.didi.sdk.audiorecorder.helper.recorder.AudioPipeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AceDetectProxyTest {

    private byte[] last;

    private static byte[] pcm(int sample) {
        byte[] b = new byte[Detector.FRAME_SIZE];
        for (int i = 0; i < b.length; i += 2) {
            b[i] = (byte) sample;
            b[i + 1] = (byte) (sample >> 8);
        }
        return b;
    }

    @Test
    public void detectingCancelsTheTtsAudioFromTheMicrophone() throws Exception {
        AceDetectProxy proxy = new AceDetectProxy(RuntimeEnvironment.getApplication());
        AudioPipeline.FrameSink sink = (frame, length) -> last = Arrays.copyOf(frame, length);
        proxy.setListener(sink);
        byte[] mic = pcm(1000);

        // idle: the microphone's frames pass unchanged
        proxy.feedPcm(mic, mic.length);
        assertArrayEquals(mic, last);

        try (ServerSocket server = new ServerSocket(6400, 1, InetAddress.getLoopbackAddress())) {
            proxy.connectToTtsServer("127.0.0.1");
            proxy.start();
            try (Socket tts = server.accept()) {
                OutputStream out = tts.getOutputStream();
                out.write(pcm(300));
                out.flush();
                byte[] expected = pcm(700);
                // once the TTS frame has arrived, the next microphone frame has it taken out
                for (int i = 0; i < 100 && !Arrays.equals(expected, last); i++) {
                    Thread.sleep(20);
                    proxy.feedPcm(mic, mic.length);
                    assertNotNull(last);
                }
                assertArrayEquals(expected, last);
            } finally {
                proxy.stop();
            }
        }
    }
}
