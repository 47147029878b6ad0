package com.didi.sdk.foundation.apollo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AbTestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToggleServiceImplTest {

    @Test
    public void aToggleListenerIsToldTheNewStateWhenTheTogglesAreLoadedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AbTestManager manager = AbTestManager.getInstance();
        assertTrue(AbTestManager.getToggleService() instanceof ToggleServiceImpl);
        manager.init(new AbTestConfig.Builder().context(app).commonParams(HashMap::new).build());

        List<Boolean> told = new ArrayList<>();
        manager.getToggle("night_mode", false, toggle -> told.add(toggle.allow()));
        Files.write(new File(app.getFilesDir(), "apollo_toggles.json").toPath(),
                "{\"night_mode\": {\"allow\": true}}".getBytes(StandardCharsets.UTF_8));
        manager.refresh();

        // Each start of the app in this process added the service's observers again, and each tells
        // the listener: it is told at least once, and only the new state.
        assertFalse(told.isEmpty());
        assertFalse(told.contains(false));
    }
}
