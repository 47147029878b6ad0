package com.didi.hawiinav.core.nav.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.NavEngine;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.engine.callback.NavEventListener;
import com.didi.hawiinav.swig.*;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavTrafficSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** Guidance events: the engine's camera, traffic-section and lost-voice callbacks reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class CarNavInternalEngineTest {

    private final List<Object[]> events = new ArrayList<>();
    private final NavEventListener listener = (NavEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{NavEventListener.class}, (proxy, method, args) -> {
                events.add(new Object[]{method.getName(), args});
                return null;
            });

    private static RGMapRoutePoint_t point(int idx, double lat, double lng) {
        RGGeoPoint_t geo = new RGGeoPoint_t();
        geo.setLat(lat);
        geo.setLng(lng);
        RGMapRoutePoint_t p = new RGMapRoutePoint_t();
        p.setCoorIdx(idx);
        p.setGeoPoint(geo);
        return p;
    }

    @Test
    public void cameraAndTrafficSectionReachTheListener() {
        CarNavInternalEngine engine = new CarNavInternalEngine(new com.didi.hawiinav.common.utils.MjoDownloader(new File("none"), "http://127.0.0.1/"));
        engine.setEventListener(listener);

        RGDICamera_t camera = new RGDICamera_t();
        camera.setKind(RGCameraKindEnum.RGCameraKind_QujianEnter);
        camera.setLimitSpeedValue(80);
        camera.setTargetPos(point(5, 39.9, 116.3));
        RGDIInfo_t info = new RGDIInfo_t();
        info.setInfoKind(RGDIKindEnum.RGDIKind_Camera);
        info.setInfoDICamera(camera);
        engine.RGCallback_DisplayHappen(info, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);

        RGDITrafficSection_t section = new RGDITrafficSection_t();
        section.setStartPos(point(3, 39.9, 116.3));
        section.setFlexibleEndPos(point(9, 39.95, 116.3));
        section.setLeftDistance(1200);
        section.setLeftTime(300);
        section.setMessageId(BigInteger.valueOf(7));
        section.setCurrentJamType(TrafficJamTypeEnum.TRAFFIC_JAM);
        RGDIInfo_t traffic = new RGDIInfo_t();
        traffic.setInfoKind(RGDIKindEnum.RGDIKind_TrafficSection);
        traffic.setInfoDITrafficSection(section);
        engine.RGCallback_DisplayHappen(traffic, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        engine.RGCallback_DisplayHappen(traffic, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide);

        assertEquals("onCameraToggle", events.get(0)[0]);
        Object[] args = (Object[]) events.get(0)[1];
        assertEquals(true, args[0]);
        ElectronicEye eye = (ElectronicEye) args[2];
        assertEquals(80, eye.speed);
        assertEquals(39.9, eye.mapPoint.latitude, 1e-9);

        assertEquals("onTrafficSection", events.get(1)[0]);
        NavTrafficSection shown = (NavTrafficSection) ((Object[]) events.get(1)[1])[1];
        assertEquals(0, ((Object[]) events.get(1)[1])[0]);
        assertEquals(1200, shown.getDistance());
        assertEquals(9, shown.endNum);
        assertEquals("onTrafficSegments", events.get(2)[0]);
        assertNull(((Object[]) events.get(2)[1])[0]);
        assertEquals(2, ((Object[]) events.get(3)[1])[0]);
    }

    @Test
    public void lostVoicesAreReportedWithTheirText() {
        NavEngine.Impl engine = new NavEngine.Impl(new RouteInfo(null, 0), null);
        engine.setEventListener(listener);

        RGVoiceCheckTiming_t timing = new RGVoiceCheckTiming_t();
        timing.setBeginPosOfRoute(point(1, 39.9, 116.3));
        timing.setEndPosOfRoute(point(2, 39.91, 116.3));
        RGLostVoice_t voice = new RGLostVoice_t();
        voice.setTtsContent("前方右转".codePoints().toArray());
        voice.setDistanceKind(RGVoiceDistanceKindEnum.swigToEnum(1));
        voice.setTargeKind(RGVoiceTargetKindEnum.swigToEnum(2));
        voice.setMissReason(RGVoiceMissReasonEnum.swigToEnum(0));
        voice.setPriority(3);
        voice.setCheckTiming(timing);
        RGLostVoiceInfoToSever_t lost = new RGLostVoiceInfoToSever_t();
        lost.setRoute_id(BigInteger.valueOf(42));
        lost.setVoiceNums(1);
        lost.setVoices(new RGLostVoice_t[]{voice});

        engine.RGCallback_LostVoicesInfo(lost);

        assertEquals("onLostVoice", events.get(0)[0]);
        NavLostVoicesInfo reported = (NavLostVoicesInfo) ((Object[]) events.get(0)[1])[0];
        assertEquals(42, reported.getRouteId());
        assertEquals("前方右转", reported.getVoicesList().get(0).ttsContent);
        assertEquals(true, reported.getVoicesList().get(0).extra.contains("priority"));
    }
}
