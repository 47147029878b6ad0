// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficJamDialog_t {
    private RGDITrafficImage_t info;
    private long eventId;
    private int action;
    private java.math.BigInteger messageId;

    public void setInfo(RGDITrafficImage_t value) {
        info = value;
    }

    public RGDITrafficImage_t getInfo() {
        return info;
    }

    public void setEventId(long value) {
        eventId = value;
    }

    public long getEventId() {
        return eventId;
    }

    public void setAction(int value) {
        action = value;
    }

    public int getAction() {
        return action;
    }

    public void setMessageId(java.math.BigInteger value) {
        messageId = value;
    }

    public java.math.BigInteger getMessageId() {
        return messageId;
    }
}
