/*
 * Pairs a picture id and URL with info for the current picture and the next one. Each info is a
 * name plus a list of URLs.
 */
package com.didi.navi.outer.model;

import java.util.List;

public class PickupPicResult {

    private String picId;

    private String picUrl;

    private PickupPicInfo picInfo;

    private PickupPicInfo nextPicInfo;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public PickupPicInfo getPicInfo() {
        return picInfo;
    }

    public void setPicInfo(PickupPicInfo picInfo) {
        this.picInfo = picInfo;
    }

    public PickupPicInfo getNextPicInfo() {
        return nextPicInfo;
    }

    public void setNextPicInfo(PickupPicInfo nextPicInfo) {
        this.nextPicInfo = nextPicInfo;
    }


    /**
     * Static nested, so it can be created alone. Its public fields start null, urls included,
     * until assigned.
     */
    public static class PickupPicInfo {
        public String name;

        public List<String> urls;
    }
}
