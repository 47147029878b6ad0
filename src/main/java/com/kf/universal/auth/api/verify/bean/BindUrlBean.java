package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/** Where the user binds a pay channel. */
public class BindUrlBean implements Serializable {
    public int errno;
    public String errmsg;
    public String url;
}
