package com.didi.map.sdk.assistant.orangeproxy;

/**
 * An action the voice assistant understood: its name and its properties as JSON.
 */
public class ActionResultProxy {
    public String action;
    public String action_Property;
}
