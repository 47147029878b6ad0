package com.didi.nav.driving.glidewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.didi.nav.driving.glidewrapper.exception.GlideWrapperException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlideWrapperTest {

    @Test
    public void loadsUrlIntoImageViewThroughRegisteredProvider() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);

        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(png.toByteArray())));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        try {
            final AtomicReference<Object> ready = new AtomicReference<>();
            final AtomicReference<Object> failed = new AtomicReference<>();
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            GlideWrapper.with(RuntimeEnvironment.getApplication())
                    .load(server.url("/car.png").toString())
                    .override(4, 4)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategyWrapper.NONE)
                    .listener(new RequestWrapperListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideWrapperException e, Object model, boolean first) {
                            failed.set(e == null ? "failed" : e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, boolean first) {
                            ready.set(resource);
                            return false;
                        }
                    })
                    .into(view);

            long end = System.currentTimeMillis() + 10000;
            while (ready.get() == null && failed.get() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(null, failed.get());
            assertNotNull(ready.get());
            assertEquals("/car.png", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
            assertTrue(view.getDrawable() != null);
        } finally {
            server.shutdown();
        }
    }
}
