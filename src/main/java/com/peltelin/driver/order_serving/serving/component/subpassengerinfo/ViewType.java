package com.peltelin.driver.order_serving.serving.component.subpassengerinfo;

/**
 * How the passenger sub-card shows: the normal card, or the compact one while navigating.
 */
public enum ViewType {
    NOMAl_VIEW,
    NAV_VIEW
}
