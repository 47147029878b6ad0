package com.didi.sdk.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.protobuf.CommonMsgReq;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.messagecenter.model.MsgGateMessage;
import com.didi.sdk.messagecenter.model.MsgGateMsg;
import com.didi.sdk.messagecenter.push.MsgGatePushManager;
import com.didi.sdk.messagecenter.binding.MessageCallback;
import com.peltelin.driver.module.ModuleInitHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

/** Vendor push and message centre: a payload gives its deep link or web page. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleInitHelper.init(app);
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent click(String channel, String payload) {
        MessageCenter.receiveExternal(channel, ExternalMessage.Action.CLICK, payload);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedVendorPushOpensItsPageOrWebPage() {
        Intent page = click("xiaomi",
                "{\"GulfstreamDriverSysPush\":{\"android_push_link\":\"driver://order_detail?oid=9\"}}");
        assertNotNull(page);
        assertEquals("driver://order_detail?oid=9", page.getDataString());

        Intent web = click("huawei", "{\"GulfstreamDriverSysPush\":{\"portalType\":10,"
                + "\"android_push_link\":\"http://127.0.0.1/notice?id=3\"}}");
        assertNotNull(web);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://127.0.0.1/notice?id=3", web.getDataString());

        assertNull(click("oppo", "{\"GulfstreamDriverSysPush\":{}}"));
        assertNull(click("oppo", "not json"));
    }

    public static class CommonGateMessage extends MsgGateMessage<CommonMsgReq> {
    }

    @Test
    public void messageGateMessageReachesTheHandlersOfItsTypeDecoded() {
        final List<CommonGateMessage> got = new ArrayList<>();
        MessageCallback<CommonGateMessage> callback = new MessageCallback<CommonGateMessage>() {
            @Override
            public void onMessage(CommonGateMessage message) {
                got.add(message);
            }
        };
        MsgGatePushManager.getInstance().register("7", CommonGateMessage.class, callback);

        MsgGateMsg.Builder other = new MsgGateMsg.Builder();
        other.msg_type = 8;
        MsgGateMessage.RAW raw = new MsgGateMessage.RAW();
        raw.msg = other.build();
        MessageCenter.publish(raw);
        assertEquals(0, got.size());

        MsgGateMsg.Builder gate = new MsgGateMsg.Builder();
        gate.msg_type = 7;
        gate.msg_id = 42L;
        gate.msg_content = ByteString.of(new CommonMsgReq.Builder().recommond_msg("hello").build().toByteArray());
        raw = new MsgGateMessage.RAW();
        raw.msg = gate.build();
        MessageCenter.publish(raw);
        MsgGatePushManager.getInstance().unregister("7", callback);

        assertEquals(1, got.size());
        assertEquals(Long.valueOf(42L), got.get(0).msgId);
        assertEquals("hello", got.get(0).msg.recommond_msg);
    }
}
