// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** One set of pick-up guide pictures. */
public class RGPickupGuidePicInfo {
    int picUrlCnt;
    String thumbPicUrl;
    String[] picUrls;

    public int getPicUrlCnt() {
        return picUrlCnt;
    }

    public String getThumbPicUrl() {
        return thumbPicUrl;
    }

    public String[] getPicUrls() {
        return picUrls;
    }
}
