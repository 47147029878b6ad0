package com.didi.map.sdk.assistant.net.listening;

import java.util.List;

/** The listening request's answer: the prompts shown while the assistant listens on a page. */
public class ListeningContent {
    public List<String> texts;

    @Override
    public String toString() {
        return "ListeningContent{texts=" + texts + "}";
    }
}
