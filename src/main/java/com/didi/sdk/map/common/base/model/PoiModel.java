package com.didi.sdk.map.common.base.model;

/** The POIs a pickup map page shows around its pin, as the page's view receives them. */
public class PoiModel {
}
