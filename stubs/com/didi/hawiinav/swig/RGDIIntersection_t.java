// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIIntersection_t {
    private RGGuideAttrInfo_t guideAttrInfo;
    private long[] newIntersections;
    private long nextIntersection;
    private int[] nextSegOutRoadName;

    public void setGuideAttrInfo(RGGuideAttrInfo_t value) {
        guideAttrInfo = value;
    }

    public RGGuideAttrInfo_t getGuideAttrInfo() {
        return guideAttrInfo;
    }

    public void setNewIntersections(long[] value) {
        newIntersections = value;
    }

    public long[] getNewIntersections() {
        return newIntersections;
    }

    public void setNextIntersection(long value) {
        nextIntersection = value;
    }

    public long getNextIntersection() {
        return nextIntersection;
    }

    public void setNextSegOutRoadName(int[] value) {
        nextSegOutRoadName = value;
    }

    public int[] getNextSegOutRoadName() {
        return nextSegOutRoadName;
    }
}
