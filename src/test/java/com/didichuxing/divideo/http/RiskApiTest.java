package com.didichuxing.divideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.MultipartSerializer;
import com.didichuxing.dfbasesdk.http.RpcResultCallback;
import com.didichuxing.divideo.DiVideo;
import com.didichuxing.divideo.http.data.ViewUploadResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RiskApiTest {
    private static MockWebServer server;

    @BeforeClass
    public static void setUp() throws Exception {
        server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // The provider reads the gateway once; every test uses the same local host.
        DiVideo.setDebug(true, "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void tearDown() throws Exception {
        server.shutdown();
    }

    private String upload(final AtomicReference<String> outcome) throws Exception {
        File video = File.createTempFile("risk", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        RiskApiProvider.getInstance(RuntimeEnvironment.getApplication()).getApi().uploadVideo(
                new MultipartSerializer.ImagePart("face.jpg", new byte[]{9}), video, "{\"k\":1}",
                new RpcResultCallback<NewBaseResult<ViewUploadResult>, ViewUploadResult>() {
                    @Override
                    protected void onSuccess(ViewUploadResult data, int errno, String message) {
                        outcome.set("ok " + errno + " " + message);
                    }

                    @Override
                    protected void onFailed(int errno, String errmsg) {
                        outcome.set("failed " + errno + " " + errmsg);
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (outcome.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return outcome.get();
    }

    @Test
    public void uploadsVideoAsMultipartAndReportsSuccess() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"errno\":0,\"errmsg\":\"done\",\"data\":{}}"));
        assertEquals("ok 0 done", upload(new AtomicReference<String>()));
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().startsWith("/sec/risk-gateway/common/risk_god_video_upload"));
        assertTrue(request.getHeader("Content-Type"), request.getHeader("Content-Type").contains(MultipartSerializer.BOUNDARY));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"img\"; filename=\"face.jpg\""));
        assertTrue(body, body.contains("name=\"video\""));
        assertTrue(body, body.contains("{\"k\":1}"));
    }

    @Test
    public void gatewayErrorGoesToOnFailed() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"errno\":100004,\"errmsg\":\"bad token\"}"));
        assertEquals("failed 100004 bad token", upload(new AtomicReference<String>()));
        server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
    }
}
