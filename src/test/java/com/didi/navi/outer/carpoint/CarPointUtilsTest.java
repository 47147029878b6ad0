package com.didi.navi.outer.carpoint;

import static org.junit.Assert.assertEquals;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class CarPointUtilsTest {

    @Test
    public void convertsToMicroDegreesAndBack() {
        GeoPoint geo = CarPointUtils.toGeoPoint(new LatLng(39.9087, 116.3975));
        assertEquals(39908700, geo.getLatitudeE6());
        assertEquals(116397500, geo.getLongitudeE6());
        LatLng back = CarPointUtils.toLatLng(geo);
        assertEquals(39.9087, back.latitude, 1e-9);
        assertEquals(116.3975, back.longitude, 1e-9);
    }

    @Test
    public void sumsSegmentsBetweenIndexesInEitherOrder() {
        // 0.01 degree of latitude is about 1112 m.
        List<LatLng> line = Arrays.asList(new LatLng(0, 0), new LatLng(0.01, 0), new LatLng(0.02, 0), new LatLng(0.03, 0));
        float forward = CarPointUtils.distance(line, 0, 2);
        assertEquals(2224, forward, 2);
        assertEquals(forward, CarPointUtils.distance(line, 2, 0), 0.001);
        assertEquals(0, CarPointUtils.distance(line, 1, 1), 0);
        assertEquals(0, CarPointUtils.distance(line, 0, 4), 0);
    }
}
