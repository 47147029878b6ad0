package com.didi.map.sdk.assistant.orangeproxy;

/**
 * What the page did with an action; type 0 means it handled it.
 */
public class ActionResult {
    public int type;
}
