package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/** A sign status query: the channel and the sign type it was signed with. */
public class QuerySignStatusParam implements Serializable {
    public int channelId;
    public int cmbParam;
}
