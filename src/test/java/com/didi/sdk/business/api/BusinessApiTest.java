package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessApiTest {

    @After
    public void tearDown() {
        RequestEnvService.getInstance().setServerUrl(null);
    }

    @Test
    public void launcherOpensLinkWithTitleAndQuery() {
        Application app = RuntimeEnvironment.getApplication();
        PopupParams params = new PopupParams.Options.Builder().setTitle("fee").setQuery("oid=7").build();

        assertTrue(ActionLauncher.getInstance().launch(app, "https://h5.example/fee?a=1", params));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://h5.example/fee?a=1&oid=7", started.getDataString());
        assertEquals("fee", started.getStringExtra(ActionLauncher.EXTRA_TITLE));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(ActionLauncher.getInstance().launch(app, "", params));
    }

    @Test
    public void serverSettingRedirectsHostsButKeepsPaths() {
        RequestEnvService env = RequestEnvService.getInstance();
        assertEquals("https://api.service.example/biz-api/v1/", env.getBaseUrl());

        env.setServerUrl("http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/biz-api/v1/", env.getBaseUrl());
        assertEquals("http://127.0.0.1:8080/biz-api/v1/driver/", env.withHost("api.service.example/biz-api/v1/driver/"));
        assertEquals(RequestEnvService.ENV_DEBUG, env.getEnv());
    }
}
