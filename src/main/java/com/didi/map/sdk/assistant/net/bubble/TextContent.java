package com.didi.map.sdk.assistant.net.bubble;

/** One text that the assistant's bubble shows, as the bubble request returns it. */
public class TextContent {
    public String text;
}
