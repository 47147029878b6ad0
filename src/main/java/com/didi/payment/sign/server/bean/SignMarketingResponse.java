package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The pay server's marketing content for a place of the sign flow. */
public class SignMarketingResponse extends BaseResponse implements Serializable {
}
