package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.didi.sdk.wechatbase.WeChatHandler;
import com.didichuxing.foundation.spi.ServiceLoaders;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatMiniHandlerTest {

    /** A mini program opening the app: the app comes to the front with the message's link as data. */
    @Test
    public void miniProgramLaunchOpensTheAppWithTheLink() {
        WeChatHandler handler = ServiceLoaders.load(WeChatHandler.class).get();
        assertNotNull(handler);
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = "driver://order?oid=42";

        handler.onReq(req, entry);

        Intent started = shadowOf(entry).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("driver://order?oid=42", started.getDataString());
    }
}
