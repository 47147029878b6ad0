package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/** The WeChat union id a code stands for. */
public class UnionIdBean implements Serializable {
    public int errno;
    public String errmsg;
    public String unionId;
}
