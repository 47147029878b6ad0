package com.didi.map.sdk.assistant.nav;

/** The order in service, if any, that the assistant's requests name. */
public interface OrderProvider {
    String getOrderId();
}
