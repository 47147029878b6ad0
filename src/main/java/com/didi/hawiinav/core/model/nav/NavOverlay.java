package com.didi.hawiinav.core.model.nav;

/**
 * The navigation layer drawn over the map, handed from the navigation storage to the engine.
 */
public class NavOverlay {
}
