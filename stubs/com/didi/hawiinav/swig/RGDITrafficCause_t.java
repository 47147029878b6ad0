// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficCause_t {
    private int[] jsonStr;
    private java.math.BigInteger messageId;

    public void setJsonStr(int[] value) {
        jsonStr = value;
    }

    public int[] getJsonStr() {
        return jsonStr;
    }

    public void setMessageId(java.math.BigInteger value) {
        messageId = value;
    }

    public java.math.BigInteger getMessageId() {
        return messageId;
    }
}
