// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** The guidance part of a route response: its routes, toasts and recommendation. */
public class RGNgInfos_t {
    int ngPbCnt;
    int ngPackageStrategy;
    int toastSize;
    RGToastInfo_t[] toastInfos;
    RGNaviGuidePbData_t[] ngPbData;
    String recommendInfo;

    public int getNgPbCnt() {
        return ngPbCnt;
    }

    public int getNgPackageStrategy() {
        return ngPackageStrategy;
    }

    public int getToastSize() {
        return toastSize;
    }

    public RGToastInfo_t[] getToastInfos() {
        return toastInfos;
    }

    public RGNaviGuidePbData_t[] getNgPbData() {
        return ngPbData;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }
}
