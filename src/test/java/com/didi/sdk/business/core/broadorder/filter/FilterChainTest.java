package com.didi.sdk.business.core.broadorder.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.carstatus.api.OnlineStates;
import com.peltelin.driver.app.AppContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FilterChainTest {

    private MockWebServer server;
    private final BlockingQueue<MockResponse> answers = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        // The app's start hands the application to AppContextProvider; this test starts no app.
        java.lang.reflect.Field field = AppContextProvider.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(null, RuntimeEnvironment.getApplication());
        OnlineStates.reset();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (!request.getPath().contains("dSetOnlineStatus")) {
                    // Pages an earlier test left open may answer a switch with requests of their own.
                    return new MockResponse().setBody("{\"errno\":0}");
                }
                MockResponse answer = answers.poll(5, TimeUnit.SECONDS);
                return answer != null ? answer : new MockResponse().setResponseCode(503);
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        RequestEnvService.getInstance().setServerUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() throws Exception {
        OnlineStateBusinessService service = OnlineStateBusinessService.getInstance();
        if (service.isOnline()) {
            answers.add(new MockResponse().setBody("{\"errno\":0,\"status\":0}"));
            service.setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.offline());
            awaitOnline(false);
        }
        RequestEnvService.getInstance().setServerUrl(null);
        server.shutdown();
    }

    @Test
    public void newOrderIsHeldBackWhileOfflineOrOnACall() throws Exception {
        FilterChain chain = new FilterChain();
        BroadOrder order = new BroadOrder();
        order.mOid = "oid-1";

        // Offline: the car-status rule holds the order back.
        assertTrue(chain.filterOrder(order));

        answers.add(new MockResponse().setBody("{\"errno\":0,\"status\":1}"));
        OnlineStateBusinessService.getInstance().goOnline();
        awaitOnline(true);
        assertFalse(chain.filterOrder(order));

        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(chain.filterOrder(order));

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(chain.filterOrder(order));
    }

    private void awaitOnline(boolean online) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (OnlineStateBusinessService.getInstance().isOnline() != online && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (OnlineStateBusinessService.getInstance().isOnline() != online) {
            throw new AssertionError("online state stayed " + !online);
        }
    }
}
