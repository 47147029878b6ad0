package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/** The result of a channel's identity check; errno 0 is a pass. */
public class IdentityBean implements Serializable {
    public int errno;
    public String errmsg;
}
