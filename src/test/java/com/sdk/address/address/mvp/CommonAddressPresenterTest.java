package com.sdk.address.address.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.address.R;
import com.sdk.address.address.view.CommonAddressView;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.common.RpcCommonPoi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonAddressPresenterTest {

    private final MockWebServer server = new MockWebServer();
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /** The page's calls, as {method name, first argument}. */
    private CommonAddressView recordingView(final Context context) {
        return (CommonAddressView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CommonAddressView.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    if (method.getName().equals("getString")) {
                        return context.getString((Integer) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    private Object lastArg(String name) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (int j = calls.size() - 1; j >= 0; j--) {
                if (calls.get(j)[0].equals(name)) {
                    return calls.get(j)[1];
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no call to " + name);
    }

    @Test
    public void savedHomeIsShownAndAFailedSyncSwitchIsRolledBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AddressParam param = new AddressParam();
        param.getUserInfoCallback = new UserInfoCallback() {
            public String getToken() { return "tk"; }
            public String getUserId() { return "42"; }
            public String getPhone() { return ""; }
        };
        CommonAddressPresenter presenter = new CommonAddressPresenter(context, recordingView(context), true);

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"home_company_switch\":1,"
                + "\"common_address\":[{\"type\":3,\"name\":\"Home\",\"displayname\":\"1 Main St\"}]}"));
        presenter.loadAddresses(param);
        @SuppressWarnings("unchecked")
        ArrayList<RpcCommonPoi> shown = (ArrayList<RpcCommonPoi>) lastArg("showCommonAddresses");
        assertEquals("1 Main St", shown.get(0).displayName);
        assertEquals(true, lastArg("setBackupSwitch"));
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/commonaddress", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"user_id\":\"42\""));

        // the cached copy is the user's last answer
        calls.clear();
        presenter.loadCachedAddresses(param);
        assertEquals(1, ((ArrayList<?>) lastArg("showCommonAddresses")).size());

        calls.clear();
        server.enqueue(new MockResponse().setBody("{\"errno\":500}"));
        presenter.switchHomeCompany(param, false);
        assertEquals(true, lastArg("setBackupSwitch"));
        assertEquals(context.getString(R.string.backup_server_home_company_fail), lastArg("showToastError"));
    }
}
