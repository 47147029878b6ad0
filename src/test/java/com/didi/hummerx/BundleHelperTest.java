package com.didi.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.hummerx.bundle.data.BundleInfo;
import com.didi.hummerx.bundle.util.Md5Util;
import com.didichuxing.apollo.sdk.ApolloSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundleHelperTest {

    private final MockWebServer server = new MockWebServer();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void bundleNamedByToggleIsDownloadedCheckedAndReadBack() throws Exception {
        byte[] zip = zip("home_card_2.js", "console.log('card')");
        String good = Md5Util.md5(zip).toLowerCase();
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        server.enqueue(new MockResponse().setBody(new Buffer().write(zip)));
        writeToggles("{\"card_ok\": {\"allow\": true, \"params\": {\"bundle_name\": \"home_card\", \"bundle_url\": \""
                + server.url("/card.zip") + "\", \"bundle_sign\": \"" + good + "\", \"version\": \"2\"}},"
                + "\"card_bad\": {\"allow\": true, \"params\": {\"bundle_name\": \"other_card\", \"bundle_url\": \""
                + server.url("/other.zip") + "\", \"bundle_sign\": \"0000\", \"version\": \"1\"}}}");

        assertTrue(fetch("card_ok") instanceof BundleInfo);
        BundleInfo read = BundleHelper.readBundle(context, "home_card");
        assertEquals("2", read.version);
        assertEquals("console.log('card')", read.strJs);

        // a download whose MD5 differs from the sign is refused and nothing is kept
        assertTrue(fetch("card_bad") instanceof Exception);
        assertNull(BundleHelper.readBundle(context, "other_card").strJs);
    }

    private Object fetch(String key) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        BundleHelper.fetchJsBundle(context, key, new BundleHelper.BundleCallback() {
            @Override
            public void onSuccess(BundleInfo info) {
                result.set(info);
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                result.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    private void writeToggles(String json) throws Exception {
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "apollo_toggles.json"))) {
            w.write(json);
        }
        ApolloSdk.setContext(context);
    }

    private static byte[] zip(String name, String content) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zos = new ZipOutputStream(bos)) {
            zos.putNextEntry(new ZipEntry(name));
            zos.write(content.getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }
        return bos.toByteArray();
    }
}
