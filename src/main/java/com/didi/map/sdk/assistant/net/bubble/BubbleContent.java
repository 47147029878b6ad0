package com.didi.map.sdk.assistant.net.bubble;

import java.util.List;

/** The bubble request's answer: the texts the bubble may show. */
public class BubbleContent {
    public List<TextContent> texts;

    @Override
    public String toString() {
        return "BubbleContent{texts=" + texts + "}";
    }
}
