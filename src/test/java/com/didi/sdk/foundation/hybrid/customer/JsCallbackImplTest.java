package com.didi.sdk.foundation.hybrid.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.foundation.hybrid.view.HybridFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsCallbackImplTest {

    @Test
    public void aFinishedLocalVoiceIsHandedToThePageCallbackWithItsHandlerName() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridFragment fragment = new HybridFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        new JsCallbackImpl(fragment).onVoiceLocalFinish(new JSONObject().put("duration", 3));

        String script = shadowOf(fragment.getWebView().getWebView()).getLastLoadedUrl();
        String prefix = "javascript:window.didi.bridge._callback(";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(");"));
        JSONObject arg = new JSONObject(script.substring(prefix.length(), script.length() - 2));
        assertEquals("voiceLocalFinish", arg.getString("handlerName"));
        assertEquals(3, new JSONObject(arg.getString("data")).getInt("duration"));
    }
}
