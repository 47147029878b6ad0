/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

/** The parameters of an order's route requests, and the last raw answer to them. */
public class JsonRouteRequest {
    private DriverRouteParamReq primaryParams;
    private byte[] bytes;

    public JsonRouteRequest(DriverRouteParamReq primaryParams) {
        this.primaryParams = primaryParams;
    }

    public DriverRouteParamReq getPrimaryParams() {
        return primaryParams;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
