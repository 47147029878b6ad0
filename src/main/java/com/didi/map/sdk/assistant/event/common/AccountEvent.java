/*
 * An event with one enabled flag, handled by AccountEventSubscriber.onAssistantAccountEvent as
 * listed in the index.
 */
package com.didi.map.sdk.assistant.event.common;

public class AccountEvent {

    public boolean enabled;
}
