package com.didi.nav.driving.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didi.nav.driving.sdk.api.CodeProvider;
import com.didi.sdk.business.api.UserSession;
import com.didichuxing.bigdata.dp.locsdk.provider.LocParamsProvider;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.peltelin.driver.app.LocalServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HostConfigProvidersTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void providersReadTheSignedInDriversSessionThroughTheServiceLoader() {
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-9").commit();
        assertEquals(9007, ServiceLoaders.load(CodeProvider.class).get().getCode());
        LocParamsProvider loc = ServiceLoaders.load(LocParamsProvider.class).get();
        assertEquals("t-9", loc.getToken());
    }
}
