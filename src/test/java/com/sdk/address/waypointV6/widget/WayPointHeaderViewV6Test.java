package com.sdk.address.waypointV6.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.address.R;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WayPointHeaderViewV6Test {

    private static RpcPoi poi(String id, String name, double lat) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.poi_id = id;
        info.displayname = name;
        info.lat = lat;
        info.lng = 120.1;
        return new RpcPoi(info);
    }

    /** The editor shows a row a stop and one for the end; a stop added goes before the end. */
    @Test
    public void stopsAreListedAndAStopIsAddedBeforeTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WayPointHeaderViewV6 header = new WayPointHeaderViewV6(activity);
        activity.setContentView(header);

        PoiSelectParam param = new PoiSelectParam();
        RpcPoi stop = poi("S1", "Museum", 30.1);
        RpcPoi end = poi("E1", "Station", 30.2);
        param.wayPointDataPairList = new ArrayList<>();
        param.wayPointDataPairList.add(new WayPointDataPair(5, false, stop));
        param.wayPointDataPairList.add(new WayPointDataPair(2, false, end));
        header.init(param);

        ViewGroup rows = header.findViewById(R.id.way_point_address_container);
        assertEquals(2, rows.getChildCount());
        assertEquals(2, header.getWayPointPairList().size());
        assertTrue(header.isAllAddressEditItemFull());
        assertTrue(header.isSameWithNearPoi(end));

        WayPointCityAndAddressContainerV6 endRow = (WayPointCityAndAddressContainerV6) rows.getChildAt(1);
        assertEquals(View.VISIBLE, endRow.getMButtonWayPointAdd().getVisibility());
        endRow.getMButtonWayPointAdd().performClick();

        assertEquals(3, rows.getChildCount());
        WayPointCityAndAddressContainerV6 added = (WayPointCityAndAddressContainerV6) rows.getChildAt(1);
        assertEquals(5, added.getDataPair().addressType);
        assertSame(endRow, rows.getChildAt(2));
        assertFalse(header.isAllAddressEditItemFull());
        assertEquals(2, header.getWayPointPairList().size());
        assertEquals(View.GONE, endRow.getMButtonWayPointAdd().getVisibility());
    }
}
