package com.didi.sdk.business.core.smartcall.api.model;

import java.io.Serializable;

/**
 * A security call pushed to the driver: who calls about which order, what the card shows and the
 * ringtone it plays.
 */
public class SecurityCallEntity implements Serializable {

    public String callId;
    public Integer callType;
    public Integer callIdType;
    public String orderId;
    public String title;
    public String content;
    public String audioKey;
    public String audioUrl;
    public String hangUpText;
    public String rejectText;
}
