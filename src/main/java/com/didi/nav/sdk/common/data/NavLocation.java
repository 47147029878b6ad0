/*
 * Plain mutable record of a LatLng together with an index and a count.
 */
package com.didi.nav.sdk.common.data;

import com.didi.map.outer.model.LatLng;

public class NavLocation {
    public int index;
    public LatLng location;
    public int count;
}
