package com.didichuxing.dfbasesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultEventLoggerTest {

    private static List<String> events() {
        return ShadowLog.getLogsForTag("OmegaSDK").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventsCarryTheSessionUntilTheLoggerIsDestroyed() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        DefaultEventLogger logger = new DefaultEventLogger("biz7", "tk", "s1", "client", "secret");
        logger.init();

        logger.logEvent("face_start", 3);
        logger.setSessionId("s2");
        logger.logEvent("face_done");
        logger.destroy();
        logger.logEvent("after_destroy");

        List<String> events = events();
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("event face_start "));
        assertTrue(events.get(0), events.get(0).contains("sessionId=s1") && events.get(0).contains("eventDetail={\"code\":3}"));
        assertTrue(events.get(1), events.get(1).contains("sessionId=s2") && events.get(1).contains("eventDetail={}"));
    }
}
