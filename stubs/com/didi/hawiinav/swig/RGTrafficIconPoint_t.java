// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGTrafficIconPoint_t {
    private int coorIdx;
    private float shapeOffset;
    private RGGeoPoint_t pos;
    private int mSubId;
    private int mType;
    private int minShowLevel;
    private java.math.BigInteger eventId;
    private int[] imgUrl;
    private int[] text;
    private int[] videoThumbUrl;
    private int priority;

    public void setCoorIdx(int value) {
        coorIdx = value;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setShapeOffset(float value) {
        shapeOffset = value;
    }

    public float getShapeOffset() {
        return shapeOffset;
    }

    public void setPos(RGGeoPoint_t value) {
        pos = value;
    }

    public RGGeoPoint_t getPos() {
        return pos;
    }

    public void setMSubId(int value) {
        mSubId = value;
    }

    public int getMSubId() {
        return mSubId;
    }

    public void setMType(int value) {
        mType = value;
    }

    public int getMType() {
        return mType;
    }

    public void setMinShowLevel(int value) {
        minShowLevel = value;
    }

    public int getMinShowLevel() {
        return minShowLevel;
    }

    public void setEventId(java.math.BigInteger value) {
        eventId = value;
    }

    public java.math.BigInteger getEventId() {
        return eventId;
    }

    public void setImgUrl(int[] value) {
        imgUrl = value;
    }

    public int[] getImgUrl() {
        return imgUrl;
    }

    public void setText(int[] value) {
        text = value;
    }

    public int[] getText() {
        return text;
    }

    public void setVideoThumbUrl(int[] value) {
        videoThumbUrl = value;
    }

    public int[] getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setPriority(int value) {
        priority = value;
    }

    public int getPriority() {
        return priority;
    }
}
