package com.didi.sdk.business.api.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.sdk.business.api.push.model.DmcMsg;
import com.didi.sdk.business.api.listener.DmcDiPushListener;
import com.didi.sdk.foundation.protobuf.UnifyReq;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DmcMsgTest {

    static class Payload {
        String oid;
        int status;
    }

    private final DmcDiPushListener<Payload> listener = new DmcDiPushListener<Payload>() {
        @Override
        public int[] getTargetMsgTypes() {
            return new int[]{991002};
        }

        @Override
        public void onReceived(DmcMsg<Payload> dmcMsg) {
        }
    };

    @Test
    public void bodyIsReadAsTheListenersPayloadType() throws Exception {
        JSONObject json = new JSONObject().put("id", 991002).put("msg_body", "{\"oid\":\"o9\",\"status\":2}");
        DmcMsg<Payload> fromJson = new DmcMsg<>(json, listener);
        assertEquals(991002, fromJson.id);
        assertEquals("o9", fromJson.data.oid);
        assertEquals(2, fromJson.data.status);

        UnifyReq req = new UnifyReq.Builder().id(991002).msg_body("{\"oid\":\"o8\"}").build();
        DmcMsg<Payload> fromReq = new DmcMsg<>(req, listener);
        assertEquals("o8", fromReq.data.oid);

        assertNull(new DmcMsg<>(new JSONObject().put("id", 1), listener).data);
    }
}
