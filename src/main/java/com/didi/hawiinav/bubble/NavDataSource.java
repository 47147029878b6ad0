/*
 * Supplies the navigation location, availability flag, location provider and map overlay.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.core.model.nav.NavOverlay;

public interface NavDataSource {

  NavLocation getLocation();

  boolean isAvailable();

  LocationProvider getLocationProvider();

  NavOverlay getOverlay();
}
