// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIDownloadMJO_t {
    private long mjoId;

    public void setMjoId(long value) {
        mjoId = value;
    }

    public long getMjoId() {
        return mjoId;
    }
}
