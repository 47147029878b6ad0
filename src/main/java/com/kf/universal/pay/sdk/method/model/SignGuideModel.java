package com.kf.universal.pay.sdk.method.model;

import java.io.Serializable;

/** The server's offer to sign password-free payment with a channel: the bubble's and the guide dialog's texts. */
public class SignGuideModel implements Serializable {
    /** The channel to sign (134 Alipay, 194 WeChat...). */
    public int payChannel;
    /** The bubble's text next to the pay channel. */
    public String content;
    /** Set when the offer may not be taken now. */
    public boolean disabled;
    public String title;
    public String subtitle;
    public String bubbleText;
    public String imageUrl;
    public String logoUrl;
    public String buttonText;
    public String directPayText;
    public int isAllowance;

    public int getChannelId() {
        return payChannel;
    }

    public String getContent() {
        return content;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
