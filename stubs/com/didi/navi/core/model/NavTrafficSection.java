/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class NavTrafficSection {
    public int distance;
    public int time;
    public String accidentInfo;
    public int trafficSectionType;

    public int getDistance() {
        return distance;
    }

    public int getTime() {
        return time;
    }

    public String getAccidentInfo() {
        return accidentInfo;
    }

    public int getTrafficSectionType() {
        return trafficSectionType;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setAccidentInfo(String accidentInfo) {
        this.accidentInfo = accidentInfo;
    }

    public void setTrafficSectionType(int trafficSectionType) {
        this.trafficSectionType = trafficSectionType;
    }
}
