package com.didi.sdk.foundation.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.business.api.MapServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SugPoiSearchManagerTest {

    /**
     * A search with a distance filter: the search screen opens for the request code, and a place
     * picked at the other point is judged by the filter at distance 0 and handed back.
     */
    @Test
    public void pickedPlaceIsFilteredThenReturned() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> asked = new ArrayList<>();
        MapServiceProvider.DistanceFilter filter = (context, distance, requestCode) -> {
            asked.add(distance + "/" + requestCode);
            return true;
        };

        SugPoiSearchManager.searchPoi(host, "to", 7, new LatLng(30.5, 114.25), "oid", false, filter);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(SugSearchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);

        POI poi = new POI();
        poi.poiId = "p1";
        poi.displayName = "Station";
        poi.lat = 30.5;
        poi.lng = 114.25;
        ArrayList<POI> pois = new ArrayList<>();
        pois.add(poi);
        Intent intent = new Intent(started.intent).putExtra(SugSearchActivity.PARAM_POIS, pois);
        Activity search = Robolectric.buildActivity(SugSearchActivity.class, intent).setup().get();
        ListView list = (ListView) shadowOf(search).getContentView();
        list.performItemClick(list, 0, 0);

        assertEquals(List.of("0/7"), asked);
        assertTrue(search.isFinishing());
        MapServiceProvider.Poi result = SugPoiSearchManager.parseActivityResult(shadowOf(search).getResultIntent());
        assertEquals("Station", result.name);
        assertEquals(114.25, result.longitude, 0);
    }
}
