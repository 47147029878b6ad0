// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIMjo_t {
    private long mjoId;
    private long mjoVersion;

    public void setMjoId(long value) {
        mjoId = value;
    }

    public long getMjoId() {
        return mjoId;
    }

    public void setMjoVersion(long value) {
        mjoVersion = value;
    }

    public long getMjoVersion() {
        return mjoVersion;
    }
}
