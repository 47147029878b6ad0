package com.didi.sdk.messagecenter.model;

/**
 * A message of the message centre; observers subscribe by its class.
 */
public abstract class PushMessage {
}
