package com.didi.sdk.foundation.hybrid.customer;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioHybridBridgeTest {

    /** With no recording running, the page's voice request goes to the voice bridge, whose answer reaches the page. */
    @Test
    public void voiceRequestReachesTheVoiceBridgeAndItsAnswerThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> page = new ArrayList<>();
        AudioHybridBridge bridge = new AudioHybridBridge(new HybridBridge.JsCallback() {
            @Override
            public void onVoiceUploadFinish(JSONObject data) {
                page.add("upload");
            }

            @Override
            public void onError(String description) {
                page.add("error");
            }

            @Override
            public void onVoiceLocalFinish(JSONObject params) {
                page.add("local");
            }
        }, activity);

        bridge.onVoiceLocalFinish(new JSONObject().put("duration", 3));
        bridge.onDestroy();

        assertEquals("[error]", page.toString());
    }
}
