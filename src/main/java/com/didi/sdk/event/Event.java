package com.didi.sdk.event;

/**
 * An event that a store posts to its listeners.
 */
public class Event extends BaseEvent {
}
