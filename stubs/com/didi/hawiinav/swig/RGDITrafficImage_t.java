// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDITrafficImage_t {
    private int eventUsefulCount;
    private int eventUselessCount;
    private int[] imageSource;
    private int imgInterval;
    private int jamImgUrlCnt;
    private int[][] jamImgUrls;
    private int jamLength;
    private int jamThumbImgUrlCnt;
    private int[][] thumbUrls;
    private int jamVideoUrlCnt;
    private int[][] jamVideoUrls;
    private int jamVideoThumbUrlCnt;
    private int[][] jamVideoThumbUrls;
    private RGGeoPoint_t picPos;
    private int priority;
    private int[] roadName;
    private int status;

    public void setEventUsefulCount(int value) {
        eventUsefulCount = value;
    }

    public int getEventUsefulCount() {
        return eventUsefulCount;
    }

    public void setEventUselessCount(int value) {
        eventUselessCount = value;
    }

    public int getEventUselessCount() {
        return eventUselessCount;
    }

    public void setImageSource(int[] value) {
        imageSource = value;
    }

    public int[] getImageSource() {
        return imageSource;
    }

    public void setImgInterval(int value) {
        imgInterval = value;
    }

    public int getImgInterval() {
        return imgInterval;
    }

    public void setJamImgUrlCnt(int value) {
        jamImgUrlCnt = value;
    }

    public int getJamImgUrlCnt() {
        return jamImgUrlCnt;
    }

    public void setJamImgUrls(int[][] value) {
        jamImgUrls = value;
    }

    public int[][] getJamImgUrls() {
        return jamImgUrls;
    }

    public void setJamLength(int value) {
        jamLength = value;
    }

    public int getJamLength() {
        return jamLength;
    }

    public void setJamThumbImgUrlCnt(int value) {
        jamThumbImgUrlCnt = value;
    }

    public int getJamThumbImgUrlCnt() {
        return jamThumbImgUrlCnt;
    }

    public void setThumbUrls(int[][] value) {
        thumbUrls = value;
    }

    public int[][] getThumbUrls() {
        return thumbUrls;
    }

    public void setJamVideoUrlCnt(int value) {
        jamVideoUrlCnt = value;
    }

    public int getJamVideoUrlCnt() {
        return jamVideoUrlCnt;
    }

    public void setJamVideoUrls(int[][] value) {
        jamVideoUrls = value;
    }

    public int[][] getJamVideoUrls() {
        return jamVideoUrls;
    }

    public void setJamVideoThumbUrlCnt(int value) {
        jamVideoThumbUrlCnt = value;
    }

    public int getJamVideoThumbUrlCnt() {
        return jamVideoThumbUrlCnt;
    }

    public void setJamVideoThumbUrls(int[][] value) {
        jamVideoThumbUrls = value;
    }

    public int[][] getJamVideoThumbUrls() {
        return jamVideoThumbUrls;
    }

    public void setPicPos(RGGeoPoint_t value) {
        picPos = value;
    }

    public RGGeoPoint_t getPicPos() {
        return picPos;
    }

    public void setPriority(int value) {
        priority = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setRoadName(int[] value) {
        roadName = value;
    }

    public int[] getRoadName() {
        return roadName;
    }

    public void setStatus(int value) {
        status = value;
    }

    public int getStatus() {
        return status;
    }
}
