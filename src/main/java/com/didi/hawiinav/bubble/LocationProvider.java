package com.didi.hawiinav.bubble;

import com.didi.hawiinav.location.LocationListener;
import com.didi.map.twohundredfortyonenrgmigl.NavigationState;

/**
 * Supplies navigation state, heading and location updates to listeners.
 */
public interface LocationProvider {

	public NavigationState getState();

	public double getHeading();

	public void setLocation(LocationListener listener);

	public void addListener(LocationListener listener);

}
