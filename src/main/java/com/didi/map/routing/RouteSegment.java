/*
 * Route span: its type, index range and two end points.
 */
package com.didi.map.routing;

import com.didi.map.outer.model.LatLng;

public class RouteSegment {
  public int type;
  public int startIndex;
  public int endIndex;
  public LatLng startPoint;
  public LatLng endPoint;
}
