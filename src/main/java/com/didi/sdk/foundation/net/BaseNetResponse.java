package com.didi.sdk.foundation.net;

import java.io.Serializable;

/**
 * Common reply of the driver API: an error number (0 is success) and its message. Replies extend
 * this class and are parsed from JSON by {@link NetManager}; a failed transport gives one with
 * {@link #ERRNO_NETWORK}.
 */
public class BaseNetResponse implements Serializable {

    public static final int ERRNO_NETWORK = -1;

    public int errno;

    public String errmsg;

    public BaseNetResponse() {
    }

    public BaseNetResponse(int errno, String errmsg) {
        this.errno = errno;
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return "BaseNetResponse{errno=" + errno + ", errmsg='" + errmsg + "'}";
    }
}
