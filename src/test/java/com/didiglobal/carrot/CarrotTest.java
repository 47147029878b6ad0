package com.didiglobal.carrot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.push.PushClient;
import com.didiglobal.carrot.dns.DnsSettings;
import com.didiglobal.carrot.channel.PushChannelImpl;
import com.didiglobal.rabbit.Rabbit;
import com.didiglobal.rabbit.bridge.EngineConfig;
import com.didiglobal.rabbit.bridge.PushChannel;
import com.didiglobal.rabbit.bridge.RabbitBridge;
import com.didiglobal.rabbit.bridge.RabbitSettings;
import com.didiglobal.rabbit.trans.pb.PushMessageType;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Carrot sets up Rabbit's HTTP stack, and its push channel hands on what the long connection brings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarrotTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        if (Carrot.getContext() == null) {
            Carrot.init(new CarrotEnvironment() {
                public Context getContext() { return RuntimeEnvironment.getApplication(); }
                public DnsSettings getDnsSettings() {
                    return new DnsSettings() {
                        public boolean isEnabled() { return true; }
                        public long getTtlMillis() { return 60000; }
                        public List<String> getPreloadHosts() { return Collections.emptyList(); }
                    };
                }
                public RabbitSettings getRabbitSettings() { return new RabbitSettings(true); }
                public RabbitBridge getBridge() {
                    return new RabbitBridge() {
                        public Map<String, String> getHeaders() { return Collections.singletonMap("X-Carrot", "1"); }
                    };
                }
                public EngineConfig getEngineConfig() { return new EngineConfig(5000, 5000, 5000); }
            });
        }
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void rabbitClientsCarryTheHostHeadersAndFailBadInterceptorsCleanly() throws Exception {
        server.enqueue(new MockResponse().setBody("pong"));
        try (Response response = Rabbit.INSTANCE.getClient().newCall(new Request.Builder().url(server.url("/ping")).build()).execute()) {
            assertEquals("pong", response.body().string());
        }
        assertEquals("1", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getHeader("X-Carrot"));

        OkHttpClient broken = Rabbit.INSTANCE.wrapClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> { throw new IllegalStateException("boom"); }).build());
        try {
            broken.newCall(new Request.Builder().url(server.url("/x")).build()).execute();
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
        try {
            Rabbit.INSTANCE.wrapClient(broken);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pushChannelForwardsBackendAnswers() {
        final List<Object[]> got = new ArrayList<>();
        PushChannel channel = new PushChannelImpl();
        channel.registerListeners((msgType, subType, seqId, pushMsg) -> got.add(new Object[]{msgType, subType, seqId, pushMsg}));
        int backend = PushMessageType.kPushMessageTypeTransBackendRsp.getValue();
        byte[] seq = {1, 2};
        byte[] body = new PushMsg.Builder().type(backend).payload(ByteString.encodeUtf8("answer")).p_id(9L).build().toByteArray();

        PushClient.getClient().onMessage(MsgType.kMsgTypeAppPushMessageReq.getValue(), body, seq);
        PushClient.getClient().onMessage(MsgType.kMsgTypeTransRsp.getValue(), new byte[]{5}, seq);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals(MsgType.kMsgTypeAppPushMessageReq.getValue(), got.get(0)[0]);
        assertEquals(backend, got.get(0)[1]);
        assertArrayEquals(seq, (byte[]) got.get(0)[2]);
        com.didiglobal.rabbit.trans.pb.PushMsg forwarded = (com.didiglobal.rabbit.trans.pb.PushMsg) got.get(0)[3];
        assertEquals("answer", forwarded.payload.utf8());
        assertEquals(Long.valueOf(9), forwarded.p_id);
        assertEquals(MsgType.kMsgTypeTransRsp.getValue(), got.get(1)[0]);
        assertNull(got.get(1)[3]);

        PushClient.getClient().setConnected(true);
        assertTrue(channel.isConnectionReady());
        assertEquals(0, channel.sendRequest(MsgType.kMsgTypeTransRsp.getValue(), new byte[]{1}, 0, seq, false));
        PushClient.getClient().setConnected(false);
    }
}
