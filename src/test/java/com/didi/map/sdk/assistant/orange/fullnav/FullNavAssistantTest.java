package com.didi.map.sdk.assistant.orange.fullnav;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.didi.map.sdk.assistant.business.AssistantBusiness;
import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didi.map.sdk.assistant.orange.OrangeCallback;
import com.didi.map.setting.sdk.NaviSettings;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullNavAssistantTest {

    @Test
    public void aBroadcastModeActionSwitchesTheNavigationVoiceOnceAndThenReportsNothingToChange() {
        Context app = RuntimeEnvironment.getApplication();
        FullNavAssistant orange = new FullNavAssistant(app, "navi_page");
        orange.onStart((OrangeCallback.ChatListener) Proxy.newProxyInstance(
                OrangeCallback.ChatListener.class.getClassLoader(),
                new Class<?>[] {OrangeCallback.ChatListener.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null));

        ActionResult first = broadcastPart();
        AssistantBusiness.getInstance().handleActionResult(first);
        assertEquals(1, NaviSettings.getInstance(app).getBroadcastMode());
        assertEquals(0, first.executResult.exeStatus);

        ActionResult again = broadcastPart();
        AssistantBusiness.getInstance().handleActionResult(again);
        assertEquals(1, again.executResult.exeStatus);
        orange.onDestroy();
    }

    private static ActionResult broadcastPart() {
        ActionResult action = new ActionResult();
        action.action = "navi_broadcast_change";
        action.params = Collections.singletonMap("broadcast_type", "part");
        return action;
    }
}
