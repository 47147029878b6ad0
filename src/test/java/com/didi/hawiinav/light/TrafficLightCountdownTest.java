package com.didi.hawiinav.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.hawiinav.bubble.RouteInfo;
import com.didi.hawiinav.bubble.TrafficLightInfo;
import com.didi.hawiinav.core.engine.guidance.RouteGuidanceEngine;
import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;
import com.didi.hawiinav.swig.RGDITrafficLightCountZero_t;
import com.didi.hawiinav.swig.RGDisplayItemHappenKind;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.hawiinav.swig.RGTrafficLightInfo_t;
import com.didi.hawiinav.swig.RGTrafficLightTypeEnum;
import com.didi.hawiinav.swig.RGTrafficLightsPhase_t;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrafficLightCountdownTest {

    @Test
    public void lightAheadCountsDownEverySecondUntilHidden() {
        final List<Integer> states = new ArrayList<>();
        final List<TrafficLightInfo> lights = new ArrayList<>();
        TrafficLightHelper helper = new TrafficLightHelper();
        helper.setListener((state, light) -> {
            states.add(state);
            lights.add(light);
        });
        RouteGuidanceEngine engine = new RouteGuidanceEngine(RuntimeEnvironment.getApplication(), new RouteInfo(null, 0), helper);

        // One phase over the whole day: 90 s green, 5 s yellow, 25 s red.
        RGTrafficLightsPhase_t phase = new RGTrafficLightsPhase_t();
        phase.setTimeStart(0);
        phase.setTimeEnd(24 * 60);
        phase.setCycle(120);
        phase.setGreenTime(90);
        phase.setYellowTime(5);
        phase.setRedTime(25);
        RGTrafficLightInfo_t light = new RGTrafficLightInfo_t();
        light.setType(RGTrafficLightTypeEnum.swigToEnum(1));
        light.setPhaseInfoArray(new RGTrafficLightsPhase_t[] {phase});
        light.setPhaseInfoCnt(1);
        RGGeoPoint_t geo = new RGGeoPoint_t();
        geo.setLng(116.3);
        geo.setLat(39.9);
        RGMapRoutePoint_t target = new RGMapRoutePoint_t();
        target.setGeoPoint(geo);
        RGDITrafficLightCountZero_t countZero = new RGDITrafficLightCountZero_t();
        countZero.setTrafficLightInfo(light);
        countZero.setTargetPos(target);
        RGDIInfo_t item = new RGDIInfo_t();
        item.setInfoKind(RGDIKindEnum.RGDIKind_TrafficLight_Count_Zero);
        item.setInfoTrafficLightCountZero(countZero);
        item.setDistanceOfVehicleToTarget(180);

        engine.RGCallback_DisplayHappen(item, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemShow);
        assertEquals(1, states.size());
        TrafficLightInfo first = lights.get(0);
        assertEquals(180, first.distance);
        assertEquals(39.9, first.position.latitude, 1e-9);
        assertTrue(first.color >= TrafficLightInfo.GREEN && first.color <= TrafficLightInfo.RED);
        int limit = first.color == TrafficLightInfo.GREEN ? 90 : first.color == TrafficLightInfo.YELLOW ? 5 : 25;
        assertTrue(first.seconds >= 1 && first.seconds <= limit);

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(states.size() >= 3);
        assertEquals(Integer.valueOf(1), states.get(states.size() - 1));

        engine.RGCallback_DisplayHappen(item, null, RGDisplayItemHappenKind.RGDIHKind_DisplayItemHide);
        int count = states.size();
        assertEquals(Integer.valueOf(3), states.get(count - 1));
        assertNull(lights.get(count - 1));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(count, states.size());
    }

    @Test
    public void aLightShownAgainAfterAHideCountsDownEverySecond() {
        final List<Integer> states = new ArrayList<>();
        TrafficLightHelper helper = new TrafficLightHelper();
        helper.setListener((state, light) -> states.add(state));
        TrafficLightCountdownData data = new TrafficLightCountdownData();

        helper.dispatch(new IndexedTrafficLight(data, 1));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        helper.dispatch(new IndexedTrafficLight(null, 3));
        int count = states.size();

        // the next light: a tick at once, then one a second
        helper.dispatch(new IndexedTrafficLight(data, 1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(count + 3, states.size());
    }
}
