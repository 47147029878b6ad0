package com.didi.payment.sign.server.bean;

import java.io.Serializable;

/** The pay server's content of the dialog shown after a successful sign. */
public class SignSucDialogResponse extends BaseResponse implements Serializable {
}
