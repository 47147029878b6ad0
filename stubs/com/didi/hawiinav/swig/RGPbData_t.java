// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** The parsed route response: the order part and the guidance part. */
public class RGPbData_t {
    RGOrderPbData_t orderPbData = new RGOrderPbData_t();
    RGNgInfos_t ngInfos = new RGNgInfos_t();

    public RGOrderPbData_t getOrderPbData() {
        return orderPbData;
    }

    public RGNgInfos_t getNgInfos() {
        return ngInfos;
    }
}
