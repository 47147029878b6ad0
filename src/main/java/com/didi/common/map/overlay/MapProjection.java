package com.didi.common.map.overlay;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.common.map.model.Viewport;

/**
 * Every conversion can throw MapNotExistApiException, so callers must handle the case where no map
 * is present yet or any longer.
 */
public interface MapProjection extends MapComponent{
    /**
     * Converts a distance in meters to pixels at the current zoom level.
     *
     * @param meters the distance in meters
     * @return the corresponding number of pixels
     */
    public double metersToPixels(double meters) throws MapNotExistApiException;


    /**
     * Convert the x, y location in the current view to the corresponding
     * latitude and longitude.
     *
     * @param screenLocation The pixel location in the view to be converted
     * to latitude and longitude.
     * @return The latitude and longitude of the view location.
     */
    public LatLng fromScreenLocation(PointF screenLocation) throws MapNotExistApiException;

    /**
     * Get the current viewport.
     *
     * @return actual map boundaries
     */
    public com.didi.common.map.model.Viewport getViewport() throws MapNotExistApiException;

    /**
     * Convert the latitude and longitude to x, y location in view.
     *
     * @param location A point on the Earth's surface to draw to a point
     * on the visual display
     * @return A Point that corresponds to the specified latitude and longitude.
     */
    public PointF toScreenLocation(LatLng location) throws MapNotExistApiException;
}
