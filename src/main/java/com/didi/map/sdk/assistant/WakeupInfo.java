package com.didi.map.sdk.assistant;

/** What woke the assistant: the wake word heard. */
public class WakeupInfo {
    public String word;
}
