package com.didi.map.sdk.assistant.business;

/** The text that goes with an AssistantEvent. */
public class AssistantMessage {
    public String text;

    public AssistantMessage(String text) {
        this.text = text;
    }
}
