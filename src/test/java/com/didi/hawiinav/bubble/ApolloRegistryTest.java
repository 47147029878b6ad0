package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;
import com.didichuxing.apollo.sdk.ApolloSdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApolloRegistryTest {

    @Test
    public void engineReadsTogglesThroughTheRegisteredCallback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Files.write(new File(context.getFilesDir(), "apollo_toggles.json").toPath(),
                ("{\"hawaii_nav_lane\":{\"allow\":true,\"params\":{\"level\":3,\"ratio\":0.5,\"mode\":\"fast\"}},"
                        + "\"hawaii_nav_off\":{\"allow\":false,\"params\":{\"level\":1}}}")
                        .getBytes(StandardCharsets.UTF_8));
        ApolloSdk.setContext(context);
        ApolloRegistry.register();

        ApolloToggle lane = ApolloRegistry.callBack.getToggle("hawaii_nav_lane".getBytes());
        assertTrue(lane.allow());
        ApolloExperiment experiment = lane.getExperiment();
        assertEquals(3, experiment.getParam("level".getBytes(), 0));
        assertEquals(0.5f, experiment.getParam("ratio".getBytes(), 0f), 0f);
        assertEquals("fast", experiment.getParam("mode".getBytes(), "slow"));

        ApolloToggle off = ApolloRegistry.callBack.getToggle("hawaii_nav_off".getBytes());
        assertFalse(off.allow());
        assertNull(off.getExperiment());
        assertNull(ApolloRegistry.callBack.getToggle(null));
    }
}
