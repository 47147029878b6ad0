/* Stand-in for the in-house map SDK (com.didi.map.MapApolloHawaii): its remote feature switches for navigation, off unless set. */
package com.didi.map;

public class MapApolloHawaii {
    /** Route answers carry the road names of the feedback layer. */
    public static boolean openFbRoadName = false;

    public static boolean isOpenFbRoadName() {
        return openFbRoadName;
    }
}
