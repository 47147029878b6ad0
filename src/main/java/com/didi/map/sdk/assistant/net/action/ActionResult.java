package com.didi.map.sdk.assistant.net.action;

/** The action the assistant server answers for a spoken text, with its prompts. */
public class ActionResult {
    public String action;
    public String actionSkipTts;
    public String actionSuccTts;
    public int keep_listen;

    @Override
    public String toString() {
        return "ActionResult{action=" + action + ", keep_listen=" + keep_listen + "}";
    }
}
