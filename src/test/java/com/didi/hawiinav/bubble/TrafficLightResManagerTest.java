package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrafficLightResManagerTest {

    @Test
    public void downloadsZipUnpacksItIntoFilesAndRemembersIt() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("light/red.png"));
            out.write("red".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip.toByteArray())));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            TimestampedValue config = new TimestampedValue();
            config.key = 7;
            TrafficLightResManager manager = TrafficLightResManager.getInstance();
            manager.init(context, config);
            assertFalse(manager.isCached(7));

            manager.download(7, server.url("/light.zip").toString());
            long end = System.currentTimeMillis() + 10000;
            while (!manager.isCached(7) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }

            assertTrue(manager.isCached(7));
            assertEquals("/light.zip", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
            String resDir = context.getFilesDir().getAbsolutePath() + "/hwcf/trafficlight_res/";
            assertEquals(resDir, manager.getResPath());
            assertEquals("red", new String(Files.readAllBytes(new File(resDir, "light/red.png").toPath()),
                    StandardCharsets.UTF_8));
        } finally {
            server.shutdown();
        }
    }
}
