package com.didi.hawiinav.core.model;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.core.enlarge.EnlargeInfo;
import com.didi.hawiinav.core.enlarge.EnlargeItem;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIVecEnlargeMap_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.SWIGTYPE_p_p_char;
import com.didi.hawiinav.swig.SWIGTYPE_p_unsigned_short;

import java.math.BigInteger;
import java.util.List;

/**
 * A route guidance part as the engine calls it back: display items, its analysis logs and its
 * readiness to add a route. Unhandled callbacks answer 0.
 */
public abstract class RouteModelBase {
    public int RGCallback_DisplayHappen(RGDIInfo_t info, byte[] data, RGDisplayItemHappenKind kind) {
        return 0;
    }

    public int RGCallback_AnalysisLog(byte[] tag, SWIGTYPE_p_p_char keys, SWIGTYPE_p_p_char values, byte[] srcKey, SWIGTYPE_p_unsigned_short srcValue) {
        return 0;
    }

    public int RGCallback_ReadyToAddRoute(int passForkPoint, byte[] paramJson, boolean isSource) {
        return 0;
    }

    /** Notes in the log how an item happened. */
    protected void recordKind(RGDisplayItemHappenKind kind) {
        HWLog.i("RouteModel", "display item " + kind);
    }

    /** A vector junction map is named by the links through the junction; the name is what the map loads it by. */
    protected EnlargeItem[] buildEnlargeFromDiMap(RGDIVecEnlargeMap_t map) {
        EnlargeInfo info = new EnlargeInfo();
        addLinks(info.inLinks, map.getInLinkIds(), map.getInLinkIdsCnt());
        addLinks(info.outLinks, map.getOutLinkIds(), map.getOutLinkIdsCnt());
        addLinks(info.passLinks, map.getPassLinkIds(), map.getPassLinkIdsCnt());
        addLinks(info.nextInterInLinks, map.getNextInterInLinkIds(), map.getNextInterInLinkIdsCnt());
        addLinks(info.confusingInterLinks, map.getConfusingInterLinkIds(), map.getConfusingInterLinkIdsCnt());
        EnlargeItem item = new EnlargeItem();
        item.url = info.buildName();
        return new EnlargeItem[] {item};
    }

    private static void addLinks(List<Long> out, BigInteger[] ids, int count) {
        for (int i = 0; ids != null && i < Math.min(count, ids.length); i++) {
            out.add(ids[i].longValue());
        }
    }

    protected void logEvent(String event, String message) {
        HWLog.i("RouteModel", event + ": " + message);
    }

    protected void logAction(String action) {
        HWLog.i("RouteModel", action);
    }
}
