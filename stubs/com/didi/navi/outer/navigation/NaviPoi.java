/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NaviPoi {
    public LatLng point;
    public String uid;
    public String name;
}
