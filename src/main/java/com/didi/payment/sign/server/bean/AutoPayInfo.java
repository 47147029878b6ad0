package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The auto-pay setting of the user's cards. */
public class AutoPayInfo extends BaseResponse implements Serializable {
}
