package com.didi.sdk.event;

/**
 * Anything an {@link EventManager} delivers to its listeners.
 */
public class BaseEvent {
}
