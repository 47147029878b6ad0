package com.didi.hawiinav.core.engine.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.common.utils.MjoDownloader;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.guidance.car.HighwayGuideListener;
import com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint;
import com.didi.hawiinav.swig.*;
import com.didi.map.core.element.TrafficIconMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NaviVoiceInfo;
import com.didi.navi.outer.json.JsonRouteList;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The engine's callbacks and the GPS fixes handed in become events of the navigation's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CarGuidanceEventsTest {
    private final List<String> names = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private final NavEventListener listener = recorder(NavEventListener.class);
    private final RouteInfo route = new RouteInfo(null, 0);
    private final CrossingPicLoader loader = new CrossingPicLoader("http://127.0.0.1:1/");

    /** Records each call's name and last argument. */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
            names.add(method.getName());
            args.add(a == null ? null : a[a.length - 1]);
            return method.getReturnType() == int.class ? 0 : null;
        }));
    }

    private static RGGeoPoint_t geo(double lat, double lng) {
        RGGeoPoint_t p = new RGGeoPoint_t();
        p.setLat(lat);
        p.setLng(lng);
        return p;
    }

    private static int[] wide(String s) {
        return (s + "\0").codePoints().toArray();
    }

    @Test
    public void gpsOnTheRouteClearsTheSignalAndVoiceIsPlayed() {
        CarNavEngine engine = new CarNavEngine(listener, loader, route);
        JsonRouteList.JsonRouteItem item = new JsonRouteList.JsonRouteItem();
        item.points.add(new LatLng(39.90, 116.30));
        item.points.add(new LatLng(39.91, 116.30));
        engine.setJsonRoutes(Collections.singletonList(item));

        RouteGuidanceGPSPoint fix = new RouteGuidanceGPSPoint();
        fix.point = new LatLng(39.9101, 116.3001);
        fix.timestamp = 100;
        assertEquals(1, engine.updateGpsPoint(fix, new int[0]).matchedPoint.segmentIndex);
        assertEquals(39.91, route.getMatchedPoint().latitude, 1e-9);
        assertTrue(names.contains("onSignalClear"));

        RGStarVoiceInfo_t star = new RGStarVoiceInfo_t();
        star.setPVoiceData(new byte[]{1, 2, 3});
        star.setVoiceDataLen(2);
        star.setVoiceModifyMode(RGVoiceModifyModeEnum.swigToEnum(0));
        RGVoicePlayOption_t option = new RGVoicePlayOption_t();
        option.setStarVoiceInfo(star);
        option.setDistanceKind(RGVoiceDistanceKindEnum.swigToEnum(1));
        option.setPlayTypeEnum(RGVoicePlayTypeEnum.RGVoicePlayOption_ForcePlay);
        engine.RGCallback_VoiceHappen(new SWIGTYPE_p_unsigned_short("前方左转".toCharArray()), "请注意".getBytes(),
                RGVIPrefixKindEnum.swigToEnum(0), RGVoicePriorityEnum.swigToEnum(2), RGVoiceTargetKindEnum.swigToEnum(3), option);
        NaviVoiceInfo voice = (NaviVoiceInfo) args.get(names.indexOf("onVoice"));
        assertEquals("前方左转", voice.text);
        assertEquals(2, voice.voiceData.length);
        assertEquals(1, voice.forcePlay);
    }

    @Test
    public void terminalArrivalReachesTheListener() {
        CarNaviCallback callback = new CarNaviCallback(listener, null, loader, new MjoDownloader(new File("build"), ""), route);
        callback.setRouteId(42);
        RGBIArrvie_t arrive = new RGBIArrvie_t();
        arrive.setDestNo(0);
        arrive.setOriginalPoint(geo(39.9, 116.3));
        arrive.setMatchedPoint(geo(39.9, 116.3));
        arrive.setDestPoint(geo(39.92, 116.31));
        RGStarVoiceInfo_t star = new RGStarVoiceInfo_t();
        star.setVoiceModifyMode(RGVoiceModifyModeEnum.swigToEnum(0));
        arrive.setStarVoiceInfo(star);
        arrive.setIsTerminal(true);
        arrive.setArriveDestTtsConten(wide("到达目的地"));
        RGBIInfo_t info = new RGBIInfo_t();
        info.setInfoKind(RGBIKindEnum.RGBIKind_Arrive);
        info.setInfoArrive(arrive);

        assertEquals(0, callback.RGCallback_BehaviorHappen(info));
        NavArrivedEventBackInfo arrived = (NavArrivedEventBackInfo) args.get(names.indexOf("onArrivedInfo"));
        assertEquals("42", arrived.getRouteId());
        assertEquals("到达目的地", arrived.getArriveDestionTts());
        assertEquals(39.92, arrived.getDestPoint().latitude, 1e-9);
    }

    @Test
    public void trafficGuideIconBecomesAMapMarker() {
        DisplayItemHandler handler = new DisplayItemHandler(listener, recorder(HighwayGuideListener.class), loader, route);
        RGTrafficIconPoint_t icon = new RGTrafficIconPoint_t();
        icon.setEventId(BigInteger.valueOf(7));
        icon.setPos(geo(39.9, 116.3));
        RGDIInfo_t guide = new RGDIInfo_t();
        guide.setInfoKind(RGDIKindEnum.RGDIKind_TrafficGuideIcon);
        guide.setInfoDITrafficIconPoint(icon);

        handler.RGCallback_DisplayHappen(guide, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);

        assertEquals("onMarkerToggle", names.get(0));
        assertTrue(args.get(0) instanceof TrafficIconMarker);
    }
}
