package com.didichuxing.dfbasesdk.data;

/** The gateway's answer: an error number (0 is success), its message and the data. */
public class NewBaseResult<D> {
    public int errno;
    public String errmsg;
    public D data;
}
