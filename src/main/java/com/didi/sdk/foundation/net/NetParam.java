package com.didi.sdk.foundation.net;

/**
 * What {@link com.didi.sdk.foundation.net.core.NetInitCallBack#getCommonParams} learns of a request.
 */
public class NetParam {

    private final NetRequest request;

    public NetParam(NetRequest request) {
        this.request = request;
    }

    /**
     * A signed request carries the driver's token among the common parameters.
     */
    public boolean needToken() {
        return request.isNeedSign();
    }

    public NetRequest getRequest() {
        return request;
    }
}
