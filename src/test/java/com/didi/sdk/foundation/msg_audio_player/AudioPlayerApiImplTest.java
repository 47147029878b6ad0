package com.didi.sdk.foundation.msg_audio_player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.didi.sdk.business.api.AudioPlayerApi;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerApiImplTest {

    @Test
    public void voiceOfAListIsDownloadedAndKeptUnderItsListAndUrl() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3, 4})));
        server.start();
        String url = server.url("/voice/list-1.mp3").toString();
        String key = AudioIdCache.getInstance().buildKey("list-1", url);
        assertFalse(AudioIdCache.getInstance().hasKey(key));

        ServiceLoaders.load(AudioPlayerApi.class).get().playAudio("list-1", 1, url, "trace");
        for (int i = 0; i < 250 && !AudioIdCache.getInstance().hasKey(key); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        server.shutdown();

        assertTrue(AudioIdCache.getInstance().hasKey(key));
    }
}
