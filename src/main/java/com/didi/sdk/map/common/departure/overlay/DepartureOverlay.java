package com.didi.sdk.map.common.departure.overlay;

/** Something the pickup map page draws over its map and later removes again. */
public class DepartureOverlay {
}
