package com.didi.nav.sdk.common.widget.roadcondition;

/** The bar of a navigation view that shows the traffic along the rest of the route. */
public class RoadConditionBar {
}
