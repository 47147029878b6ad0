package com.didi.sdk.business.core.home.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The listen-order assistant card's answer from the server.
 */
public class ListenAssistant extends BaseNetResponse {

    /** A feature switch on the card and its state, sent back when the driver changes it. */
    public static class ButtonStatusInfo {
        public int status;
    }
}
