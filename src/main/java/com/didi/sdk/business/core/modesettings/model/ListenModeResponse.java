package com.didi.sdk.business.core.modesettings.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The listening mode as the server keeps it: the order-filter settings the driver has chosen.
 */
public class ListenModeResponse extends BaseNetResponse {

    @SerializedName("data")
    public ListenModeData data;

    /**
     * The destination of the dispatch-order block, or null when there is none.
     */
    public RealItems.RealDest getDest() {
        return data != null && data.dispatchOrder != null ? data.dispatchOrder.dest : null;
    }

    /** The name of the destination the driver takes orders towards, or null when none is set. */
    public String getDestName() {
        RealItems.RealDest dest = getDest();
        return dest != null && dest.destSetBoxData != null && dest.destSetBoxData.addrInfo != null
                ? dest.destSetBoxData.addrInfo.value : null;
    }

    public static class ListenModeData implements Serializable {
        @SerializedName("dispatch_order")
        public RealItems dispatchOrder;

        @SerializedName("fiter_order")
        public OtherData fiterOrder;
    }
}
