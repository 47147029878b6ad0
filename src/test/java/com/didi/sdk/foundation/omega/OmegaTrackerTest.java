package com.didi.sdk.foundation.omega;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppInfoProvider;
import com.didi.sdk.tools.utils.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OmegaTrackerTest {

    /** The page side is the app's; these tests track events and errors only. */
    private static class Tracker extends OmegaTracker {
        @Override public void trackPage(Activity activity) { }
        @Override public void trackPage(Activity activity, Map<String, Object> params) { }
        @Override public void trackPage(Fragment fragment) { }
        @Override public void trackPage(Fragment fragment, Map<String, Object> params) { }
        @Override public void reportPage(String pageName) { }
        @Override public void reportPage(String pageName, Map<String, Object> params) { }
        @Override public String resolvePageName(Activity activity) { return null; }
        @Override public String resolvePageName(Fragment fragment) { return null; }
        @Override public String defaultPageName() { return null; }
    }

    private final List<String> intercepted = new ArrayList<>();
    private final Tracker tracker = new Tracker();

    @Before
    public void setUp() {
        tracker.init(new AppInfoProvider() {
            @Override public Application getApplication() { return RuntimeEnvironment.getApplication(); }
            @Override public String getMasUploadHost() { return null; }
            @Override public String getOmegaUploadHost() { return null; }
            @Override public AppInfo getAppInfo() { return null; }
            @Override public OmegaInterceptor getOmegaInterceptor() {
                return new OmegaInterceptor() {
                    @Override
                    public boolean interceptEvent(String entryId, String source, Map<String, Object> attrs) {
                        intercepted.add(entryId);
                        return entryId.startsWith("blocked");
                    }

                    @Override
                    public boolean interceptRealtimeEvent(String entryId, String source, Map<String, Object> attrs) {
                        return false;
                    }

                    @Override
                    public boolean interceptError(String group, String step, String code, String description,
                                                  Map<String, Object> attrs) {
                        intercepted.add(group + "|" + step + "|" + code);
                        return true;
                    }
                };
            }
        });
        ShadowLog.clear();
    }

    private static void drain() throws Exception {
        Schedulers.submitSequencely(() -> null).get();
    }

    @Test
    public void eventsPassTheInterceptorInOrderAndOnlyUnconsumedOnesReachOmega() throws Exception {
        tracker.trackEvent("kept_event", Collections.singletonMap("k", (Object) "v"));
        tracker.trackEvent("blocked_event");
        drain();

        assertEquals(Arrays.asList("kept_event", "blocked_event"), intercepted);
        String log = ShadowLog.getLogsForTag("OmegaSDK").toString();
        assertTrue(log, log.contains("event kept_event"));
        assertFalse(log, log.contains("blocked_event"));
    }

    @Test
    public void anExceptionIsTrackedAsAnErrorNamedAfterItsClassAndMessage() throws Exception {
        tracker.trackException("upload", new IOException("timeout"));
        drain();
        drain();

        assertEquals(Collections.singletonList("upload|java.io.IOException: timeout|java.io.IOException"), intercepted);
    }
}
