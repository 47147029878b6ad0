package com.didi.sdk.map;

import android.content.Context;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.constant.ConstantHolder;
import com.peltelin.driver.R;
import com.peltelin.driver.launcher.LauncherActivity;
import com.peltelin.driver.other.privacy.PrivacyPermissionStore;
import com.peltelin.driver.other.privacy.PrivacyProtocolManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The app started with the server setting pointed at a local server: the launcher opens, the
 * driver agrees to the privacy terms, which starts the services, and signs in (the sign-in
 * service, which is not here, writes the session: city 5).
 */
public final class StartedAppRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        PrivacyPermissionStore.getInstance().setHandled(false);
        PrivacyProtocolManager.INSTANCE.saveLauncherSetupPage(PrivacyProtocolManager.LocalStorage.LAUNCHER_SETUP_PAGE_PRIVACY_DIALOG);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.privacy_agree).performClick();
        RuntimeEnvironment.getApplication().getSharedPreferences(UserSession.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(UserSession.KEY_TOKEN, "t-1").putString(UserSession.KEY_CITY_ID, "5").commit();
        // The app's start does not set the store's business ids yet (issue 27 item 5 does):
        // until then the test sets them, as the app's start will.
        if (ConstantHolder.getInstance().getConstantListener() == null) {
            ConstantHolder.getInstance().setConstantListener(() -> new String[]{"framework"});
        }
    }

    @Override
    protected void after() {
        RequestEnvService.getInstance().setServerUrl(null);
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }
}
