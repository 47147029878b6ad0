package com.didi.nav.driving.sdk;

import static org.junit.Assert.assertEquals;

import com.didi.nav.driving.sdk.twohundredfortyonenrgmigl.CodeProvider;
import com.didi.nav.driving.sdk.twohundredfortyonenrgmigl.DriverConfig;
import com.didi.nav.sdk.driver.data.VersionProvider;
import com.didichuxing.foundation.spi.ServiceLoaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HostConfigProvidersTest {

    /** The host's driver configuration, registered for this test in src/test/resources. */
    public static class TestDriverConfig implements DriverConfig {
        @Override public void clear() { }
        @Override public int getBuildNumber() { return 1; }
        @Override public String getDeviceId() { return "device-1"; }
        @Override public int getTimeout() { return 0; }
        @Override public String getChannel() { return "ch"; }
        @Override public String getAppId() { return "app"; }
        @Override public String getUserId() { return "u1"; }
        @Override public String getToken() { return "t1"; }
        @Override public String getVersion() { return "6.1.2"; }
        @Override public void refresh() { }
    }

    @Test
    public void providersAreFoundThroughTheServiceLoader() {
        assertEquals(9007, ServiceLoaders.load(CodeProvider.class).get().getCode());
        assertEquals("6.1.2", ServiceLoaders.load(VersionProvider.class).get().getVersion());
    }
}
