package com.didi.common.navigation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.callback.navi.NaviCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.NaviLocation;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.PositionType;
import com.didi.common.navigation.impl.base.NavigationImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NavigationWrapperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LatLng from = new LatLng(39.90, 116.40);
    private final LatLng to = new LatLng(39.91, 116.40);

    private static NaviLocation at(LatLng p) {
        NaviLocation l = new NaviLocation();
        l.latitude = p.latitude;
        l.longitude = p.longitude;
        return l;
    }

    @Test
    public void plannedRouteIsGuidedToTheDestinationWithItsEventsPassedOn() {
        Map map = new Map(context, MapVendor.DIDI);
        NavigationWrapper wrapper = new NavigationWrapper(context, map);
        final List<String> events = new ArrayList<>();
        final List<NaviRoute> found = new ArrayList<>();
        wrapper.setNaviCallback(new NaviCallback() {
            @Override
            public void onNaviStart() {
                events.add("start");
            }

            @Override
            public void onNaviStop() {
                events.add("stop");
            }

            @Override
            public void onArriveDestination() {
                events.add("arrive");
            }
        });
        NavigationWrapper.RouteRequest request = new NavigationWrapper.RouteRequest(from, to);
        assertTrue(wrapper.calculateRoute(request, new SearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
                events.add("search");
            }

            @Override
            public void onFinishToSearch(List<NaviRoute> routes, String error) {
                found.addAll(routes);
            }
        }));
        // the wrapper fills the request's location from its start point
        assertEquals(from.latitude, request.location.latitude, 0);
        NaviRoute route = found.get(0);
        assertEquals(1112, route.distance, 5);

        assertTrue(wrapper.startNavi(route));
        wrapper.onLocationChanged(at(new LatLng(39.905, 116.40)), 0, "");
        assertEquals(556, wrapper.getRemainDistance(0), 5);
        wrapper.onLocationChanged(at(to), 0, "");
        wrapper.stopNavi();
        assertEquals("[search, start, arrive, stop]", events.toString());
    }

    @Test
    public void extraRouteSearchUsesTheMapsNavigationAndVendorChangeReplacesIt() {
        Map map = new Map(context, MapVendor.DIDI);
        assertFalse(NavigationWrapper.searchExtraRoute(context,
                new NavigationWrapper.RouteSearchParam(from, to), new Map(context, MapVendor.DIDI), new SearchRouteCallback() {
                    @Override
                    public void onBeginToSearch() {
                    }

                    @Override
                    public void onFinishToSearch(List<NaviRoute> routes, String error) {
                    }
                }));
        NavigationWrapper wrapper = new NavigationWrapper(context, map);
        NavigationImpl first = wrapper.getNavigation();
        final List<NaviRoute> found = new ArrayList<>();
        assertTrue(NavigationWrapper.searchExtraRoute(context, new NavigationWrapper.RouteSearchParam(from, to), map,
                new SearchRouteCallback() {
                    @Override
                    public void onBeginToSearch() {
                    }

                    @Override
                    public void onFinishToSearch(List<NaviRoute> routes, String error) {
                        found.addAll(routes);
                    }
                }));
        assertEquals(1, found.size());
        map.setMapVendor(MapVendor.GOOGLE);
        assertNotSame(first, wrapper.getNavigation());
    }

    @Test
    public void navigatorRunsAnOrdersTrip() {
        Navigator navigator = new Navigator(context, new Map(context, MapVendor.DIDI));
        assertFalse(navigator.checkNaviRequriedOptions());
        navigator.start("o1", 0, 50);
        assertFalse(navigator.isSctxStarted());
        navigator.setStartDestinationPosition(PositionType.START, from);
        navigator.setStartDestinationPosition(PositionType.DESTINATION, to);
        navigator.start("o1", 0, 50);
        assertTrue(navigator.isSctxStarted());
        assertEquals(from, navigator.getCarPosition());
        assertFalse(navigator.isArriveDest());
        navigator.stop();
        assertFalse(navigator.isSctxStarted());
    }

    @Test
    public void mapNavigatorGivesTheOrderRouteRequestAndTakesTheAnswer() {
        MapNavigator navigator = new MapNavigator(context, new Map(context, MapVendor.DIDI), "key");
        assertArrayEquals(new byte[0], navigator.getOrderRouteRequest());
        navigator.setOrderProperty("o1", 2, 0, from, to, from, "tk", 5000L);
        assertTrue(new String(navigator.getOrderRouteRequest()).startsWith("o1|2|"));
        assertEquals(-1, navigator.getOrderRouteParseRet());
        navigator.setOrderRouteResponse(new byte[]{1});
        assertEquals(0, navigator.getOrderRouteParseRet());
        assertTrue(navigator.getCurrentRouteId() > 0);
        assertEquals(2, navigator.getOrderStage());
    }
}
