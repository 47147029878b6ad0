/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

public class NavTrafficSection {
    public int distance;
    public int time;
    public String accidentInfo;
    public int trafficSectionType;
    public long eventId;

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public int startNum;
    public float startShapeOffset;
    public int endNum;
    public float endShapeOffset;
    public float startOffsetRate;
    public float endOffsetRate;
    public com.didi.map.core.element.MapTrafficIcon mapTrafficIcon;
    public com.didi.map.core.element.ClickBlockBubbleParam blockBubbleParam;

    public void setStartNum(int startNum) {
        this.startNum = startNum;
    }

    public void setStartShapeOffset(float startShapeOffset) {
        this.startShapeOffset = startShapeOffset;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public void setEndShapeOffset(float endShapeOffset) {
        this.endShapeOffset = endShapeOffset;
    }

    public void setStartOffsetRate(float startOffsetRate) {
        this.startOffsetRate = startOffsetRate;
    }

    public void setEndOffsetRate(float endOffsetRate) {
        this.endOffsetRate = endOffsetRate;
    }

    public void setMapTrafficIcon(com.didi.map.core.element.MapTrafficIcon mapTrafficIcon) {
        this.mapTrafficIcon = mapTrafficIcon;
    }

    public void setBlockBubbleParam(com.didi.map.core.element.ClickBlockBubbleParam blockBubbleParam) {
        this.blockBubbleParam = blockBubbleParam;
    }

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
