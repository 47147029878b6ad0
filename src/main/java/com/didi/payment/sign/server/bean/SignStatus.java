package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The user's sign state on the pay server. */
public class SignStatus extends BaseResponse implements Serializable {
}
