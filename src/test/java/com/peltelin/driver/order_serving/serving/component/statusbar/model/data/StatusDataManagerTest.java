package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.peltelin.driver.app.LocalServerRule;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.DataCallback;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatusDataManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();
    private final MockWebServer server = local.server;
    private MsgBoxData.GetMsgBox shown;
    private MsgBoxData.GetMsgBox cached;

    @Before
    public void setUp() throws Exception {
    }

    @Test
    public void messageOfTheOrderIsFetchedOnceThenServedFromTheCacheUntilTheOrderMovesOn() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "o3";
        order.mStatus = 2;
        OrderCache.getInstance().putOrder(order);
        server.enqueue(new MockResponse().setBody(
                "{\"errno\":0,\"data\":{\"status\":2,\"oid\":\"o3\",\"text\":\"passenger is coming\"}}"));

        StatusDataManager manager = new StatusDataManager();
        manager.setListener(box -> shown = box);
        DataCallback<MsgBoxData.GetMsgBox> callback = new DataCallback<MsgBoxData.GetMsgBox>() {
            @Override
            public void onSuccess(MsgBoxData.GetMsgBox box) {
                cached = box;
            }

            @Override
            public void onFailure() {
            }
        };
        manager.getMsgBox(3, "o3", callback);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        long end = System.currentTimeMillis() + 5000;
        while (shown == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("passenger is coming", shown.text);
        assertNull(cached);

        // Same order status: the box comes from the cache, with no request.
        manager.getMsgBox(3, "o3", callback);
        assertEquals("passenger is coming", cached.text);
        assertEquals(1, server.getRequestCount());

        // The trip started: the cached box is out of date and the server is asked again.
        order.mStatus = 4;
        server.enqueue(new MockResponse().setBody("{\"errno\":0,\"data\":{\"status\":4,\"oid\":\"o3\",\"text\":\"trip\"}}"));
        manager.getMsgBox(3, "o3", callback);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
    }
}
