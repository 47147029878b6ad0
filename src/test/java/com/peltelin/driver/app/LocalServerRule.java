package com.peltelin.driver.app;

import android.app.Application;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetManager;
import com.peltelin.driver.app.third.net.NetInitHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A server on this machine for a test that starts no app: hands the application to
 * AppContextProvider and runs the app's own net setup with every host pointed at the server.
 */
public final class LocalServerRule extends ExternalResource {

    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
        NetInitHelper.init(app);
    }

    @Override
    protected void after() {
        NetManager.getInstance().setInitCallBack(null);
        RequestEnvService.getInstance().setServerUrl(null);
        try {
            server.shutdown();
        } catch (IOException ignored) {
        }
    }
}
