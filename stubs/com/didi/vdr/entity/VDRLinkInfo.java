/* Stand-in for the in-house VDR location SDK (com.didi.vdr): the road link the route plan puts the car on. */
package com.didi.vdr.entity;

public class VDRLinkInfo {
    public long mPlanLinkID;
    public int mPlanDirection;
    public int mPLanProjLat;
    public int mPlanProjLon;
    public int mPlanGeoCoorIndex;
}
