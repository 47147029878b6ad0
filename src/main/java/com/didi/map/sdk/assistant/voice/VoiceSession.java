package com.didi.map.sdk.assistant.voice;

import com.didi.map.sdk.assistant.AssistantView;
import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.state.State;

/**
 * One conversation with the assistant: what the driver said goes to the server as an action
 * request; cancelling moves a request still on its way back to idle, and its late answer is dropped.
 */
public class VoiceSession {
    private final NaviAssistManager manager;
    private final AssistantView view;

    public VoiceSession(NaviAssistManager manager, AssistantView view) {
        this.manager = manager;
        this.view = view;
    }

    /** The text the driver recorded by hand. */
    public void manualRecordResult(String vadText) {
        manager.setCurrentState(State.SENTTEXT);
        manager.requestAction(vadText, null);
    }

    public void cancel() {
        if (manager.getState() == State.SENTTEXT) {
            manager.setCurrentState(State.IDLE);
        }
    }

    public void release() {
        cancel();
    }
}
