package com.didi.map.sdk.assistant.orangeproxy;

/**
 * Hands an understood action to the page; null means the page did not take it.
 */
public interface ActionCallback {
    ActionResult onAction(ActionResultProxy actionResultProxy);
}
