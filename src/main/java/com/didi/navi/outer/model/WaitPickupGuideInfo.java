package com.didi.navi.outer.model;

import java.util.List;

/** The pick-up point's guide pictures shown while the driver waits, for day and night. */
public class WaitPickupGuideInfo {

    private String picPointId;
    private String drvRemindMsg;
    private PickupPicInfo lightPic;
    private PickupPicInfo darkPic;

    public void setPicPointId(String picPointId) {
        this.picPointId = picPointId;
    }

    public void setDrvRemindMsg(String drvRemindMsg) {
        this.drvRemindMsg = drvRemindMsg;
    }

    public void setLightPic(PickupPicInfo lightPic) {
        this.lightPic = lightPic;
    }

    public void setDarkPic(PickupPicInfo darkPic) {
        this.darkPic = darkPic;
    }

    /** One set of pictures: a thumbnail and the full pictures. */
    public static class PickupPicInfo {
        public String thumbUrl;
        public List<String> picUrls;
    }
}
