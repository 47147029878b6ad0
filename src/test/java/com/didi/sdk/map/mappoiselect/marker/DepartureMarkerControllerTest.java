package com.didi.sdk.map.mappoiselect.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.PoiSelectConfig;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.click.DepartureMarkerClickHandler;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pickup selection on the map: recommended points are drawn, a click on one makes it the departure and moves the pin there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DepartureMarkerControllerTest {

    private static RpcPoi poi(String name, double lat, double lng) {
        RpcPoi poi = new RpcPoi();
        poi.base_info = new RpcPoiBaseInfo();
        poi.base_info.displayname = name;
        poi.base_info.lat = lat;
        poi.base_info.lng = lng;
        return poi;
    }

    @Test
    public void drawsRecommendedPointsAndAClickMakesOneTheDeparture() {
        final Context context = RuntimeEnvironment.getApplication();
        final Map map = new Map(context, MapVendor.DIDI);
        map.setViewSize(1080, 1920);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.9, 116.4), 18f));
        PoiSelectConfig.getInstance().setBusinessId(MapConfig.getInstance().getBusinessId());
        IDepartureParamModel page = new IDepartureParamModel() {
            public String getPassengerId() { return "p1"; }
            public String getPhone() { return ""; }
            public String getProduct() { return "car"; }
            public Context getContext() { return context; }
            public Map getMap() { return map; }
            public String getBizId() { return "1"; }
            public String getProductId() { return "1"; }
        };
        DepartureMarkerController controller = new DepartureMarkerController(page);
        DepartureMarkerClickHandler clicks = new DepartureMarkerClickHandler(page, null, null, null);

        RpcPoi gate = poi("North gate", 39.9005, 116.4005);
        RpcPoi mall = poi("Mall", 39.8995, 116.3995);
        controller.updatePois(new ArrayList<>(Arrays.asList(gate, mall)), clicks, null);
        assertEquals(2, controller.getMarkers().size());
        assertTrue(controller.getMarkers().get(0).hasMarker());
        assertEquals(2, map.getCollisionRects().length);

        controller.onMarkerClick(new LatLng(39.8995, 116.3995));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(mall, DepartureManager.getInstance().getDepartureAddress().getAddress());
        assertEquals(39.8995, map.getCameraPosition().target.latitude, 1e-9);

        List<RpcPoi> only = new ArrayList<>(Arrays.asList(mall));
        controller.updatePois(only, clicks, mall);
        assertEquals(1, controller.getMarkers().size());
        assertSame(mall, controller.getMarkers().get(0).getPoi());
    }
}
