package com.didi.sdk.business.core.broadorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/** The answer to rejecting an order (dPushDispatch): the card to show the driver. */
public class BroadOrderRefuseResponse extends BaseNetResponse {

    /** The refused order. */
    public String oid;

    public BroadOrderCardInfo data;
}
