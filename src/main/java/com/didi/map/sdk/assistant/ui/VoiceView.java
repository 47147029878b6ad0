package com.didi.map.sdk.assistant.ui;

import com.didi.map.sdk.assistant.event.VoiceEvent;

/** The assistant's view on the host page: it tells its listener what the user does on it. */
public interface VoiceView {

    boolean isDestroyed();

    void setViewListener(ViewListener listener);

    interface ViewListener {

        void onViewEvent(VoiceEvent event, int viewClickType);

        void onViewShown(VoiceEvent event);

        void onViewHidden(VoiceEvent event);

        void onViewReady(VoiceEvent event);
    }
}
