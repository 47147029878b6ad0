/*
 * Declares what a location source provides: the navigation state, a heading, and methods that
 * accept and remove a LocationListener.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.location.LocationListener;
import com.didi.map.state.NavigationState;

public interface LocationProvider {

	public NavigationState getNavigationState();

	public double getHeading();

	public void setLocation(LocationListener listener);

	public void removeListener(LocationListener listener);

}
