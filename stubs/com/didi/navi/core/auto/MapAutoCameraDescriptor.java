/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

public class MapAutoCameraDescriptor {
    public long endTime;
    public int index;
    public int targetIndex;
    public LatLng center;
    public float rotateAngle;
    public float scale;
}
