/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

public class NavArrivedEventBackInfo {
    public int destNo;
    public int callBackType;
    public LatLng destPoint;
    public LatLng originalPoint;
    public LatLng matchedPoint;
    public byte[] mp3Data;
    public String arriveDestionTts;
    public String onTimeArriveTts;
    public String starVoiceInfo;

    public int getDestNo() {
        return destNo;
    }

    public int getCallBackType() {
        return callBackType;
    }

    public LatLng getDestPoint() {
        return destPoint;
    }

    public LatLng getOriginalPoint() {
        return originalPoint;
    }

    public LatLng getMatchedPoint() {
        return matchedPoint;
    }

    public byte[] getMp3Data() {
        return mp3Data;
    }

    public String getArriveDestionTts() {
        return arriveDestionTts;
    }

    public String getOnTimeArriveTts() {
        return onTimeArriveTts;
    }

    public String getStarVoiceInfo() {
        return starVoiceInfo;
    }

    public void setDestNo(int destNo) {
        this.destNo = destNo;
    }

    public void setCallBackType(int callBackType) {
        this.callBackType = callBackType;
    }

    public void setDestPoint(LatLng destPoint) {
        this.destPoint = destPoint;
    }

    public void setOriginalPoint(LatLng originalPoint) {
        this.originalPoint = originalPoint;
    }

    public void setMatchedPoint(LatLng matchedPoint) {
        this.matchedPoint = matchedPoint;
    }

    public void setMp3Data(byte[] mp3Data) {
        this.mp3Data = mp3Data;
    }

    public void setArriveDestionTts(String arriveDestionTts) {
        this.arriveDestionTts = arriveDestionTts;
    }

    public void setOnTimeArriveTts(String onTimeArriveTts) {
        this.onTimeArriveTts = onTimeArriveTts;
    }

    /** The route the arrival happened on. */
    public String routeId;

    public String getRouteId() {
        return routeId;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /** Where the arrival's recorded voice lies in the voice data, and how it is to be altered. */
    public long voiceDataOff;
    public long voiceDataLen;
    public int modifyMode;

    public void setVoiceDataOff(long voiceDataOff) {
        this.voiceDataOff = voiceDataOff;
    }

    public void setVoiceDataLen(long voiceDataLen) {
        this.voiceDataLen = voiceDataLen;
    }

    public void setModifyMode(int modifyMode) {
        this.modifyMode = modifyMode;
    }
}
