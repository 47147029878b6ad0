package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The channel to sign with, and the channel it upgrades to (0 for none). */
public class SignInfo extends BaseResponse implements Serializable {
    public int channelId;
    public int upgradeChannelId;
}
