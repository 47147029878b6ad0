package com.peltelin.driver.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.provider.Settings;

import com.didi.sdk.business.api.DeviceInfoApi;
import com.didi.sdk.business.api.LocaleApi;
import com.didi.sdk.device.DeviceIdUtil;
import com.didichuxing.foundation.spi.ServiceLoaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The device and locale providers that the app registers for the SDKs, found through the service loader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkInfoProvidersTest {

    @Test
    public void sdksReadTheDeviceAndLocaleThroughTheRegisteredProviders() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

        assertEquals("a1b2c3", DeviceIdUtil.getSuuid());
        DeviceInfoApi device = ServiceLoaders.load(DeviceInfoApi.class).get();
        assertFalse(device.isTargetAppPackage());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, device.getScreenWidth());

        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            LocaleApi locale = ServiceLoaders.load(LocaleApi.class).get();
            assertEquals("fr-FR", locale.getLanguageTag());
            assertEquals("EUR", locale.getCurrency());
        } finally {
            Locale.setDefault(before);
        }
    }
}
