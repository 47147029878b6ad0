package com.didi.hawiinav.core.model;

import android.graphics.Bitmap;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.enlarge.EnlargeItem;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.hawiinav.swig.RGVIPrefixKindEnum;
import com.didi.hawiinav.swig.RGVoicePlayOption_t;
import com.didi.hawiinav.swig.RGVoicePriorityEnum;
import com.didi.hawiinav.swig.RGVoiceTargetKindEnum;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.JsonRouteList.JsonRouteItem;
import com.didi.navi.outer.model.RemainTrafficInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A car guidance as the engine calls it back (voice prompts) and as its host queries it (route
 * hints, links, traffic ahead, crossing pictures); it knows the route being followed and the
 * alternatives the engine also holds.
 */
public abstract class BaseRouteGuidanceCallback {
    private long currentRouteId;
    private final List<Long> routeIds = new ArrayList<>();

    /** The route followed now, and the other routes the engine holds beside it. */
    public synchronized void setRoutes(long currentRouteId, List<Long> alternativeIds) {
        this.currentRouteId = currentRouteId;
        routeIds.clear();
        if (alternativeIds != null) {
            routeIds.addAll(alternativeIds);
        }
    }

    public synchronized long getCurrentRouteId() {
        return currentRouteId;
    }

    public synchronized List<Long> getRouteIds() {
        return new ArrayList<>(routeIds);
    }

    /** Refreshes what the guidance derives from its route state; the base derives nothing. */
    protected void updateDerivedState() {
    }

    protected EnlargeItem[] buildEnlargeInfos(String... names) {
        return CrossingPicLoader.items(names);
    }

    protected void logAction(String action, String message) {
        HWLog.info("CarNav", action + ": " + message);
    }

    protected void printLog(String message) {
        HWLog.info("CarNav", message);
    }

    public abstract String getRouteProfitToast();

    public abstract void computeRouteHint(LatLng fromPoint, LatLng target, int searchWidth, double radius, int[] result);

    public abstract void queryRouteIndex(long requestTag, int[] ret);

    public abstract void setJsonRoutes(List<JsonRouteItem> jsonRouteList);

    public abstract int getLinkEnd(int linkIdx);

    public abstract int getLinkStart(int linkIdx);

    public abstract RemainTrafficInfo getRemainTrafficInfo(int routeIdx);

    public abstract boolean isActive();

    /** The engine asks for a voice prompt to be played; returns 0 to the engine. */
    public abstract int RGCallback_VoiceHappen(SWIGTYPE_p_unsigned_short speechText, byte[] prefixVoiceUtf8,
            RGVIPrefixKindEnum prefixKind, RGVoicePriorityEnum priority, RGVoiceTargetKindEnum voiceKind,
            RGVoicePlayOption_t option);

    public abstract Bitmap loadCrossingPic(String crossingPic, boolean filter);

    public abstract void setTemporaryVoice(RGTemporaryVoice_t temporaryVoice);

    public abstract void setTemporaryVoiceType(RGTemporaryVoiceTypeEnum temporaryVoiceType);
}
