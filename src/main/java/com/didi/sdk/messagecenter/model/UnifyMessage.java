package com.didi.sdk.messagecenter.model;

import com.didi.sdk.messagecenter.annotation.PushRegistration;

/**
 * A message of the unified push: every kind arrives as {@link RAW}, whose registration names the
 * ids and the push type.
 */
public class UnifyMessage extends PushMessage {
    @PushRegistration
    public static class RAW extends UnifyMessage {
    }
}
