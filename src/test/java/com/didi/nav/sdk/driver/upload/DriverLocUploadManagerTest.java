package com.didi.nav.sdk.driver.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.map.sdk.proto.driver.DriverStatus;
import com.didichuxing.apollo.sdk.ApolloSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DriverLocUploadManagerTest {

    private static void toggles(String json) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), "apollo_toggles.json").toPath(),
                json.getBytes(StandardCharsets.UTF_8));
        ApolloSdk.setContext(context);
    }

    @Test
    public void uploadsStatusOverLongConnectionOnlyWhileToggledOn() throws Exception {
        DriverLocUploadManager manager = DriverLocUploadManager.getInstance();
        toggles("{}");
        manager.start();
        assertFalse(manager.isRunning());

        toggles("{\"map_driver_status_upload\":{\"allow\":true},\"map_driver_status_long_conn\":{\"allow\":true}}");
        final List<ConnMessage> sent = new ArrayList<>();
        manager.setStatusProvider(new DriverStatusProvider() {
            @Override
            public DriverStatus getDriverStatus() {
                return new DriverStatus();
            }
        });
        manager.setConnection(new LongConnectionSender() {
            @Override
            public void send(ConnMessage msg) {
                sent.add(msg);
            }

            @Override
            public boolean isConnected() {
                return true;
            }
        });
        manager.start();
        assertTrue(manager.isRunning());
        long end = System.currentTimeMillis() + 5000;
        while (sent.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        manager.stop();

        assertFalse(manager.isRunning());
        assertFalse(sent.isEmpty());
        assertEquals(31, sent.get(0).type);
        assertTrue(sent.get(0).data.length > 0);
    }
}
