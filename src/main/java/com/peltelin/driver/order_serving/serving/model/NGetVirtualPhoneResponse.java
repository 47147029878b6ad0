package com.peltelin.driver.order_serving.serving.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.io.Serializable;

/**
 * Reply of dGetVirtualPhone: the number the driver calls the passenger through.
 */
public class NGetVirtualPhoneResponse extends BaseNetResponse implements Serializable {
}
