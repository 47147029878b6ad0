package com.sdk.address.address.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.address.address.view.AddressView;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.RpcPoi;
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
public class AddressPresenterImplTest {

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

    /** The page's calls, as {method name, arguments}. */
    private AddressView recordingView(final Context context) {
        return (AddressView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AddressView.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    if (method.getName().equals("getString")) {
                        return context.getString((Integer) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    private Object[] lastArgs(String name) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (int j = calls.size() - 1; j >= 0; j--) {
                if (calls.get(j)[0].equals(name)) {
                    return (Object[]) calls.get(j)[1];
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no call to " + name);
    }

    @Test
    public void recommendationsShowWithHomeEntryAndAFailedSearchReportsTheError() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AddressParam param = new AddressParam();
        param.addressType = 1;
        param.getUserInfoCallback = new UserInfoCallback() {
            public String getToken() { return "tk"; }
            public String getUserId() { return "42"; }
            public String getPhone() { return ""; }
        };
        AddressContract presenter = new AddressPresenterImpl(false, context, recordingView(context));

        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"search_id\":\"s1\",\"rec_poi_list\":["
                + "{\"base_info\":{\"poi_id\":\"p1\",\"displayname\":\"Station\"}},"
                + "{\"base_info\":{\"poi_id\":\"p2\",\"displayname\":\"1 Main St\",\"srctag\":\"home\"}}]}"));
        presenter.refreshAddresses(param);
        Object[] shown = lastArgs("showRecSug");
        assertEquals(true, shown[0]);
        @SuppressWarnings("unchecked")
        ArrayList<RpcPoi> pois = (ArrayList<RpcPoi>) shown[2];
        assertEquals(2, pois.size());
        assertEquals("s1", pois.get(0).searchId);
        assertEquals("1 Main St", ((RpcCommonPoi) lastArgs("updateHomeAddress")[0]).displayName);
        RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/addressrecommend", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"user_id\":\"42\""));

        calls.clear();
        server.enqueue(new MockResponse().setResponseCode(500));
        presenter.saveAddressRemark(param, "air", false);
        assertEquals(1, lastArgs("notifyOperationStatus")[0]);
        assertEquals("air", param.query);
        assertEquals("/poiservice/textsearch", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
    }
}
