/*
 * Map position tagged with a timestamp and heading for smoothing.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

class TimedPoint {
  public LatLng position;
  public float timestamp;
  public float heading;
}
