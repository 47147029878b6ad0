package com.didi.map.sdk.assistant.business;

/** What happened in the assistant, as handed to the role listener. */
public class AssistantEvent {
    public String name;

    public AssistantEvent(String name) {
        this.name = name;
    }
}
