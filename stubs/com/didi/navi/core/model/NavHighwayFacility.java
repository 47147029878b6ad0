/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class NavHighwayFacility {
    public String facilityName;
    public int kind;
    public int remanenDistance;
    public java.util.List<Integer> subKinds;

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setRemanenDistance(int remanenDistance) {
        this.remanenDistance = remanenDistance;
    }

    public void setSubKinds(java.util.List<Integer> subKinds) {
        this.subKinds = subKinds;
    }
}
