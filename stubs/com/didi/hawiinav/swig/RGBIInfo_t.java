// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIInfo_t {
    private RGBIKindEnum infoKind;
    private RGBIOutWay_t infoOutWay;
    private RGBIArrvie_t infoArrive;
    private RGBIDownloadEnlargeMap_t infoDownloadEnlargeMap;
    private RGBIVecEnlargeMap_t infoVecEnlargeMap;
    private RGBIMission_t infoMission;
    private RGBIDownloadMJO_t infoDownloadMJO;
    private RGBIDownloadStreetViewOfDest_t infoDownloadStreetViewOfDest;
    private RGBIDownloadStreetViewOfBoardingPoint_t infoDownloadStreetViewOfBoardingPoint;

    public void setInfoKind(RGBIKindEnum value) {
        infoKind = value;
    }

    public RGBIKindEnum getInfoKind() {
        return infoKind;
    }

    public void setInfoOutWay(RGBIOutWay_t value) {
        infoOutWay = value;
    }

    public RGBIOutWay_t getInfoOutWay() {
        return infoOutWay;
    }

    public void setInfoArrive(RGBIArrvie_t value) {
        infoArrive = value;
    }

    public RGBIArrvie_t getInfoArrive() {
        return infoArrive;
    }

    public void setInfoDownloadEnlargeMap(RGBIDownloadEnlargeMap_t value) {
        infoDownloadEnlargeMap = value;
    }

    public RGBIDownloadEnlargeMap_t getInfoDownloadEnlargeMap() {
        return infoDownloadEnlargeMap;
    }

    public void setInfoVecEnlargeMap(RGBIVecEnlargeMap_t value) {
        infoVecEnlargeMap = value;
    }

    public RGBIVecEnlargeMap_t getInfoVecEnlargeMap() {
        return infoVecEnlargeMap;
    }

    public void setInfoMission(RGBIMission_t value) {
        infoMission = value;
    }

    public RGBIMission_t getInfoMission() {
        return infoMission;
    }

    public void setInfoDownloadMJO(RGBIDownloadMJO_t value) {
        infoDownloadMJO = value;
    }

    public RGBIDownloadMJO_t getInfoDownloadMJO() {
        return infoDownloadMJO;
    }

    public void setInfoDownloadStreetViewOfDest(RGBIDownloadStreetViewOfDest_t value) {
        infoDownloadStreetViewOfDest = value;
    }

    public RGBIDownloadStreetViewOfDest_t getInfoDownloadStreetViewOfDest() {
        return infoDownloadStreetViewOfDest;
    }

    public void setInfoDownloadStreetViewOfBoardingPoint(RGBIDownloadStreetViewOfBoardingPoint_t value) {
        infoDownloadStreetViewOfBoardingPoint = value;
    }

    public RGBIDownloadStreetViewOfBoardingPoint_t getInfoDownloadStreetViewOfBoardingPoint() {
        return infoDownloadStreetViewOfBoardingPoint;
    }
}
