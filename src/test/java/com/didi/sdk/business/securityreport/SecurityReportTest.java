package com.didi.sdk.business.securityreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.SecurityReportService;
import com.didichuxing.foundation.spi.ServiceLoaders;

import com.peltelin.driver.app.AppContextProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecurityReportTest {

    @Before
    public void handAppToContextProvider() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
    }

    @Test
    public void serviceLoaderGivesTheSecurityReportAndItsTokenIsPerPhone() {
        SecurityReportService service = ServiceLoaders.load(SecurityReportService.class).get();
        assertTrue(service instanceof SecurityReport);

        service.initSdk(RuntimeEnvironment.getApplication());
        service.reportGrabOrder("{\"oid\":\"o1\"}");
        assertNotNull(service.getReportListener());

        String token = service.getSecurityToken("13800000000");
        assertNotNull(token);
        assertEquals(token, service.getSecurityToken("13800000000"));
        assertNotEquals(token, service.getSecurityToken("13900000000"));
    }
}
