// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIQRPay_t {
    private java.math.BigInteger linkId;

    public void setLinkId(java.math.BigInteger value) {
        linkId = value;
    }

    public java.math.BigInteger getLinkId() {
        return linkId;
    }
}
