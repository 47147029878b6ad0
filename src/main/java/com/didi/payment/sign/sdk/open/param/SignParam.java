package com.didi.payment.sign.sdk.open.param;

import java.io.Serializable;

/** A password-free sign request: the channel (or the channel it upgrades to), the bind type and what the pay server hands back. */
public class SignParam implements Serializable {
    public int channelId;
    /** 0 when the channel is not upgraded to another. */
    public int upgradeChannelId;
    public int bindType;
    /** Passed through to the pay server's sign call. */
    public String callBackParams;
    /** Where the channel's app returns to; sent for bind type 13 only. */
    public String returnUrl;
}
