package com.fenrano.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApolloConfigCacheTest {

    @Test
    public void configComesFromTheToggleConfigAndIsReportedOncePerExperiment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), "apollo_toggles.json"))) {
            w.write("{\"safe_ride\": {\"allow\": true, \"params\": {\"speed_limit\": 33}}}");
        }
        ApolloSdk.setContext(context);
        ApolloConfigCache cache = new ApolloConfigCache();
        List<String> reports = new ArrayList<>();
        cache.setListener((experiment, message) -> reports.add(experiment));

        IToggle toggle = cache.get("safe_ride");
        cache.get("safe_ride");

        assertTrue(toggle.allow());
        assertEquals(Integer.valueOf(33), toggle.getExperiment().getParam("speed_limit", 0));
        assertFalse(cache.get("unknown").allow());
        assertEquals(2, reports.size());
    }
}
