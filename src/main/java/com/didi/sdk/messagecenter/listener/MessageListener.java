package com.didi.sdk.messagecenter.listener;

/** A listener that a target registers with the message registry. */
public interface MessageListener {
}
