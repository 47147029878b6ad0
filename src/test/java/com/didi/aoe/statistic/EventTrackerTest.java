package com.didi.aoe.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventTrackerTest {

    private static List<String> omegaLines() {
        return ShadowLog.getLogsForTag("OmegaSDK").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void eventWithParamGoesToAnalyticsUnlessTrackingIsRefused() {
        OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateFullAuthorized);
        EventTracker.trackEventWithParam("aoe_model_load", "model", "face");

        List<String> lines = omegaLines();
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).startsWith("event aoe_model_load"));
        assertTrue(lines.get(0).contains("model=face"));

        OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateNotAuthorized);
        EventTracker.trackEventWithParam("aoe_model_load", "model", "face");
        OmegaSDK.setUserState(OMGUserStateSetting.OMGUserState.OMGUserStateFullAuthorized);
        assertEquals(1, omegaLines().size());
    }
}
