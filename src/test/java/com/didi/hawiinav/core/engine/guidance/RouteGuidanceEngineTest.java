package com.didi.hawiinav.core.engine.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.bubble.ElectronicEye;
import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.core.enlarge.CrossingPicLoader;
import com.didi.hawiinav.core.guidance.car.CarRouteGuidance;
import com.didi.hawiinav.core.guidance.car.GuideView;
import com.didi.hawiinav.light.TrafficLightHelper;
import com.didi.hawiinav.swig.RGCameraKindEnum;
import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.hawiinav.swig.RGDIHighWayFacilities_t;
import com.didi.hawiinav.swig.RGDIHighWayFacilityInfo_t;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDIVdrToast_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGHighWayFacilitiesKindEnum;
import com.didi.navi.core.model.NavHighwayFacility;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RouteGuidanceEngineTest {

    private static int[] units(String text) {
        return text.chars().toArray();
    }

    private static RGDIInfo_t item(RGDIKindEnum kind) {
        RGDIInfo_t info = new RGDIInfo_t();
        info.setInfoKind(kind);
        return info;
    }

    @Test
    public void displayItemsBecomeListenerEvents() {
        final List<String> calls = new ArrayList<>();
        final Map<String, Object[]> args = new HashMap<>();
        RouteGuidanceEngine engine = new RouteGuidanceEngine(RuntimeEnvironment.getApplication(),
                new RouteInfo(null, 0), new TrafficLightHelper());
        engine.setListener((GuidanceCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GuidanceCallback.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.put(method.getName(), a);
                    return null;
                }));

        RGDIHighWayFacilities_t facility = new RGDIHighWayFacilities_t();
        facility.setName(units("Service area\0junk"));
        facility.setFacKind(RGHighWayFacilitiesKindEnum.swigToEnum(2));
        facility.setDistVehicleToTarget(1200);
        RGDIHighWayFacilityInfo_t facilities = new RGDIHighWayFacilityInfo_t();
        facilities.setInfoDIHighWayFacilities(new RGDIHighWayFacilities_t[] {facility});
        facilities.setFacilityCnt(1);
        RGDIInfo_t highway = item(RGDIKindEnum.RGDIKind_HighWayFacilityInfo);
        highway.setInfoDIHighWayFacilityInfo(facilities);
        engine.RGCallback_DisplayHappen(highway, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);

        RGDIVdrToast_t toast = new RGDIVdrToast_t();
        toast.setText(units("GPS weak"));
        RGDIInfo_t vdr = item(RGDIKindEnum.RGDIKind_VDRTips);
        vdr.setInfoDIVdrToast(toast);
        engine.RGCallback_DisplayHappen(vdr, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        engine.RGCallback_DisplayHappen(item(RGDIKindEnum.RGDIKind_Lane), null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        engine.RGCallback_DisplayHappen(item(RGDIKindEnum.RGDIKind_PassPointVerify), null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide);

        assertEquals(List.of("onCameraList", "onTextToggle", "onNaviStop"), calls);
        NavHighwayFacility got = ((List<NavHighwayFacility>) args.get("onCameraList")[0]).get(0);
        assertEquals("Service area", got.facilityName);
        assertEquals(2, got.kind);
        assertEquals(1200, got.remanenDistance);
        assertTrue((Boolean) args.get("onTextToggle")[0]);
        assertEquals("GPS weak", args.get("onTextToggle")[1]);
    }

    @Test
    public void cameraAheadIsShownOnceAndRemovedOnHide() {
        final List<String> calls = new ArrayList<>();
        final Map<String, Object[]> args = new HashMap<>();
        CarRouteGuidance guidance = new CarRouteGuidance(RuntimeEnvironment.getApplication(), new RouteInfo(null, 0), new CrossingPicLoader(""));
        guidance.setGuideView((GuideView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {GuideView.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.put(method.getName(), a);
                    return null;
                }));
        RGGeoPoint_t geo = new RGGeoPoint_t();
        geo.setLng(116.3);
        geo.setLat(39.9);
        RGMapRoutePoint_t pos = new RGMapRoutePoint_t();
        pos.setGeoPoint(geo);
        RGDICamera_t camera = new RGDICamera_t();
        camera.setKind(RGCameraKindEnum.swigToEnum(1));
        camera.setLimitSpeedValue(60);
        camera.setTargetPos(pos);
        RGDIInfo_t info = item(RGDIKindEnum.RGDIKind_Camera);
        info.setInfoDICamera(camera);

        guidance.RGCallback_DisplayHappen(info, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        guidance.RGCallback_DisplayHappen(info, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        guidance.RGCallback_DisplayHappen(info, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide);

        assertEquals(List.of("onCameraList", "onCameraEvent"), calls);
        ElectronicEye eye = ((List<ElectronicEye>) args.get("onCameraList")[0]).get(0);
        assertEquals(60, eye.speed);
        assertEquals(39.9, eye.mapPoint.latitude, 1e-9);
        assertEquals(eye, args.get("onCameraEvent")[0]);
    }
}
