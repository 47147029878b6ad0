package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The user's bound cards, as the pay server lists them. */
public class BankCardInfo extends BaseResponse implements Serializable {
}
