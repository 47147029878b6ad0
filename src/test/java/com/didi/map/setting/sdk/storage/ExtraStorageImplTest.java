package com.didi.map.setting.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.map.setting.sdk.business.MapSettingUrls;
import com.didi.map.setting.sdk.business.data.MapSettingData;
import com.didi.map.setting.sdk.business.remote.SettingDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtraStorageImplTest {

    private final MockWebServer server = new MockWebServer();
    private final String fetchUrl = MapSettingUrls.FETCH_URL;
    private final String updateUrl = MapSettingUrls.UPDATE_URL;
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MapSettingUrls.FETCH_URL = server.url("/navi-conf/v1/fetch").toString();
        MapSettingUrls.UPDATE_URL = server.url("/navi-conf/v1/update").toString();
    }

    @After
    public void tearDown() throws IOException {
        MapSettingUrls.FETCH_URL = fetchUrl;
        MapSettingUrls.UPDATE_URL = updateUrl;
        server.shutdown();
    }

    /** The preferences that SettingsLoader reads for the navigation. */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("map_navi_settings", Context.MODE_PRIVATE);
    }

    private List<Object> listen(ExtraStorageImpl storage) {
        final List<Object> results = new ArrayList<>();
        storage.registerListener(new SettingDataManager.Listener() {
            @Override
            public void onSettingData(MapSettingData data) {
                results.add(data);
            }

            @Override
            public void onFailure(IOException e) {
                results.add(e);
            }
        });
        return results;
    }

    private void await(List<Object> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changedSettingsPersistAndAreSentAtTheNextSync() throws Exception {
        ExtraStorageImpl storage = new ExtraStorageImpl(app, 0);
        assertTrue(storage.isFirstLaunch());
        storage.setNightMode(true);
        assertTrue(storage.applyTrafficEnabled(false));
        assertFalse(storage.applyTrafficEnabled(false));

        ExtraStorageImpl reopened = new ExtraStorageImpl(app, 0);
        assertTrue(reopened.isNightMode());
        assertFalse(reopened.isTrafficOn());

        List<Object> results = listen(storage);
        server.enqueue(new MockResponse().setBody("{}"));
        storage.addExtraDriverInfo("d1", 1, null, "tk", 260, "6.0");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/navi-conf/v1/update", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"driverId\":\"d1\"") && body.contains("\"nightMode\":true"));
        await(results);
        assertTrue(results.get(0) instanceof MapSettingData);
        assertTrue(storage.isSynced());
    }

    @Test
    public void syncFetchesServerSettingsThatTheNavigationReads() throws Exception {
        ExtraStorageImpl storage = new ExtraStorageImpl(app, 0);
        List<Object> results = listen(storage);
        storage.addExtraDriverInfo("", 1, "p", "tk", 260, "6.0");
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        server.enqueue(new MockResponse().setBody("{\"navMode\":1,\"autoStart\":true,\"version\":3}"));
        storage.addExtraDriverInfo("d1", 1, "p", "tk", 260, "6.0");
        assertEquals("/navi-conf/v1/fetch", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(results);
        assertEquals(3, storage.getVersion());
        assertEquals(1, prefs().getInt("nav_mode", 0));
        assertTrue(prefs().getBoolean("auto_start", false));

        server.enqueue(new MockResponse().setResponseCode(500));
        storage.setForceRefresh(true);
        results.clear();
        storage.addExtraDriverInfo("d1", 1, "p", "tk", 260, "6.0");
        await(results);
        assertTrue(results.get(0) instanceof IOException);
        assertEquals(1, storage.getRetryCount());
    }

    @Test
    public void initializeOpensTheNavigationSettingsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ExtraStorageImpl(app, 2).initialize(activity, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MapSettingNavigationActivity.class.getName(), next.getComponent().getClassName());
        MapSettingNavigationActivity page = Robolectric.buildActivity(MapSettingNavigationActivity.class, next).setup().get();
        page.findViewById(com.didi.map.setting.sdk.R.id.map_setting_nav_outer).performClick();
        assertEquals(1, prefs().getInt("nav_mode", 0));
    }
}
