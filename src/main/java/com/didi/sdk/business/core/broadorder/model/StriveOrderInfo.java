package com.didi.sdk.business.core.broadorder.model;

import java.io.Serializable;

/** What the driver's client adds to a grab request. */
public class StriveOrderInfo implements Serializable {
}
