// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills or reads; each value reads back as it was set. */
public class VDRLinkInfo_t {
    private java.math.BigInteger plan_linkId;
    private int plan_direction;
    private RGGeoPoint_t plan_proj;
    private int plan_geo_coor_index;

    public void setPlan_linkId(java.math.BigInteger value) {
        plan_linkId = value;
    }

    public java.math.BigInteger getPlan_linkId() {
        return plan_linkId;
    }

    public void setPlan_direction(int value) {
        plan_direction = value;
    }

    public int getPlan_direction() {
        return plan_direction;
    }

    public void setPlan_proj(RGGeoPoint_t value) {
        plan_proj = value;
    }

    public RGGeoPoint_t getPlan_proj() {
        return plan_proj;
    }

    public void setPlan_geo_coor_index(int value) {
        plan_geo_coor_index = value;
    }

    public int getPlan_geo_coor_index() {
        return plan_geo_coor_index;
    }
}
