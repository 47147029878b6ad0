package com.didi.sdk.business.core.orderselector.constants

/** The tabs of the order selector page; FlavorConfig gives the ones this flavor shows. */
enum class OrderTabType {
    HH_SELECTOR
}
