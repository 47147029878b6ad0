/*
 * Converts between map positions and angles in degrees: a flat-plane bearing between two points,
 * and the signed turn between two angles.
 */
package com.didi.hawiinav.bubble;

import com.didi.map.outer.model.LatLng;

public class HeadingUtils {

  public static float computeHeading(LatLng from, LatLng to) {
    if (from == null || to == null)
      return 0;
    // Bearing measured clockwise from north, e.g. a point due north gives 90 - 90 = 0.
    return (float) (90.0 -
            (Math.atan2(to.latitude - from.latitude, to.longitude - from.longitude)
                    / Math.PI * 180.0)
    );
  }

  public static float normalizeAngleDelta(float target, float angle) {
    float delta = target - angle;
    // One wrap, e.g. 10 - 350 = -340 becomes 20.
    if (delta < -180.0f) {
      delta += 360.0f;
    }
    else if (delta > 180.0f) {
      delta -= 360.0f;
    }
    return delta;
  }
}
