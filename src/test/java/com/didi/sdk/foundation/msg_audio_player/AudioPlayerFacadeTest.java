package com.didi.sdk.foundation.msg_audio_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerFacadeTest {

    private MockWebServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    private final AudioPlayerListener listener = new AudioPlayerListener() {
        @Override
        public void onDownloadFail() {
            events.add("download failed");
        }

        @Override
        public void onStart(int msgId) {
            events.add("start");
        }

        @Override
        public void onComplete(int msgId) {
            events.add("complete");
        }

        @Override
        public void onInterrupt(int msgId) {
            events.add("interrupt");
        }

        @Override
        public void onError(int msgId) {
            events.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 250 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void voiceMessageIsDownloadedOncePlayedAndCached() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3, 4})));
        String url = server.url("/voice/msg-1.mp3").toString();

        AudioPlayerFacade.getInstance().register(listener).playLocal("msg-1", url, 1, "");
        waitFor("complete");

        assertEquals(List.of("complete"), events);
        assertEquals(1, server.getRequestCount());
        // The memory cache keeps the voice through a collection; the same voice again comes from
        // it: no second download.
        System.gc();
        assertNotNull(AnnounceStore.getInstance().getData(url));
        AudioPlayerFacade.getInstance().playLocal("msg-1", url, 1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        String url = server.url("/voice/missing.mp3").toString();

        AudioPlayerFacade.getInstance().register(listener).playLocal("msg-2", url, 1, "");
        waitFor("download failed");

        assertEquals(List.of("download failed"), events);
    }

    @Test
    public void voiceWhoseDownloadFailedIsDownloadedWhenPlayedAgain() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3, 4})));
        String url = server.url("/voice/msg-3.mp3").toString();

        AudioPlayerFacade.getInstance().register(listener).playLocal("msg-3", url, 1, "");
        waitFor("download failed");
        AudioPlayerFacade.getInstance().playLocal("msg-3", url, 1, "");
        waitFor("complete");

        assertEquals(List.of("download failed", "complete"), events);
        assertEquals(2, server.getRequestCount());
    }
}
