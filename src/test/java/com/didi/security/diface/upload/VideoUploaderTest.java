package com.didi.security.diface.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.core.OneSdk;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class VideoUploaderTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        OneSdk.init(app);
        OneSdk.setBaseUrl(local.server.url("/").toString());
        OneSdkParam param = new OneSdkParam();
        param.token = "tk";
        param.bizCode = 7;
        param.oneId = "one-1";
        OneSdk.setParam(param);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        OneSdk.setParam(null);
        OneSdk.setBaseUrl(null);
    }

    @Test
    public void onWifiSendsTheEncryptedVideoWithTheSessionAndDropsOneOverTheLimit() throws Exception {
        local.server.enqueue(new MockResponse().setBody("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{}}"));
        File video = File.createTempFile("face", ".mp4");
        Files.write(video.toPath(), new byte[2048]);
        new VideoUploader(2, 20).upload(video.getPath());

        RecordedRequest request = local.server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/sec/risk-gateway/common/dd_face_upload_universal_video", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body.contains("tk"));
        assertTrue(body.contains("one-1"));
        assertTrue(body.contains("\"sc\""));

        // A 0 MB Wi-Fi limit drops the file and sends nothing.
        new VideoUploader(2, 0).upload(video.getPath());
        assertFalse(video.exists());
        assertNull(local.server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
