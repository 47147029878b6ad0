/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class NavTrafficSectionSegments {
    /** 0 when the segments first show, 1 for an update or hide. */
    public int from;
    public int leftDistance;
    public int leftTime;
    public long eventId;
    public java.util.List<NavTrafficSection> navTrafficSectionList;
}
