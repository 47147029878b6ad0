package com.sdk.poibase;

import static org.junit.Assert.assertEquals;

import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.HttpPost;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Body;
import com.didichuxing.foundation.rpc.annotation.Deserializer;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.sdk.poibase.model.HttpResultBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseModelTest {

    public interface EchoService extends RpcService {
        @HttpPost
        @Path("/echo")
        @Serializer(GsonSerializer.class)
        @Deserializer(GsonDeserializer.class)
        HttpResultBase echo(@Body("") Map<String, Object> params);
    }

    @Test
    public void aServiceMadeByTheModelHandsBackWhatTheCallReturns() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errno\":3,\"errmsg\":\"busy\"}"));
        server.start();
        try {
            EchoService service = new BaseModel(RuntimeEnvironment.getApplication())
                    .createService(EchoService.class, server.url("/").toString());
            HttpResultBase result = service.echo(new HashMap<String, Object>());
            assertEquals(3, result.errno);
            assertEquals("busy", result.errmsg);
            assertEquals("/echo", server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        } finally {
            server.shutdown();
        }
    }
}
