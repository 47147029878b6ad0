package com.sdk.address.address.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView;
import com.sdk.address.address.view.AddressView;
import com.sdk.address.util.AddressUrlConfig;
import com.sdk.poibase.PoiSelectParam;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoiSelectPresenterTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server.start();
        AddressUrlConfig.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 300 && !calls.contains(call); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no call to " + call, calls.contains(call));
    }

    @Test
    public void aRejectedRecordSwitchIsSetBackAndAnAcceptedOneReloadsTheList() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        AddressView view = (AddressView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{AddressView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("getString")) {
                        return context.getString((Integer) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        PoiSelectPresenter presenter = new PoiSelectPresenter(false, context, view);
        PoiSelectParam param = new PoiSelectParam();
        SearchRecordSwitchView switchView = new SearchRecordSwitchView(context);

        switchView.setSwitchBtn(true);
        server.enqueue(new MockResponse().setBody("{\"errno\":1}"));
        presenter.setSearchRecordSwitch(param, true, switchView);
        waitFor("dismissProgressDialog");
        assertFalse(switchView.isSwitchOn());
        assertEquals("/poiservice/searchrecordswitch", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());

        calls.clear();
        switchView.setSwitchBtn(false);
        server.enqueue(new MockResponse().setBody("{\"errno\":0}"));
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"rec_poi_list\":[]}"));
        presenter.setSearchRecordSwitch(param, false, switchView);
        waitFor("showRecSug");
        assertFalse(switchView.isSwitchOn());
        server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("/poiservice/addressrecommend", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
    }
}
