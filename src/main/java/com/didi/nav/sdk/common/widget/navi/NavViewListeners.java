package com.didi.nav.sdk.common.widget.navi;

import com.didi.nav.sdk.common.data.VoiceEvent;

/**
 * What the navigation view tells its page.
 */
public interface NavViewListeners {

    /** The guidance's voice prompts, and its text messages. */
    interface VoiceEventListener {
        void onEvent(VoiceEvent event);

        void onMessage(String s);
    }

    /** The view shown or hidden. */
    interface VisibilityListener {
        void onVisibilityChanged(boolean isShown);
    }
}
