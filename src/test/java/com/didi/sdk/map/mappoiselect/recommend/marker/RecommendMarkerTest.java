package com.didi.sdk.map.mappoiselect.recommend.marker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendMarkerTest {

    @Test
    public void markersOrderByScreenXAndTieAtTheSameX() {
        Context context = RuntimeEnvironment.getApplication();
        Map map = new Map(context, MapVendor.DIDI);
        map.setViewSize(1080, 1920);
        RecommendMarker west = new RecommendMarker(context, map);
        RecommendMarker east = new RecommendMarker(context, map);
        RecommendMarker sameAsEast = new RecommendMarker(context, map);
        west.setPosition(0, -0.001);
        east.setPosition(0, 0.001);
        sameAsEast.setPosition(0, 0.001);

        assertTrue(west.compareTo(east) < 0);
        assertTrue(east.compareTo(west) > 0);
        assertEquals(0, east.compareTo(sameAsEast));
        assertEquals(0, sameAsEast.compareTo(east));
    }

    @Test
    public void aSideChosenBeforeTheMarkerMovesIsDrawnWhenApplied() {
        Context context = RuntimeEnvironment.getApplication();
        Map map = new Map(context, MapVendor.DIDI);
        map.setViewSize(1080, 1920);
        RecommendMarker marker = new RecommendMarker(context, map);
        marker.setDisplayName("North Gate");
        marker.setPosition(0, 0);
        marker.setAlignmentSilently(Alignable.ALIGN_LEFT);
        marker.setPosition(0, 0.001);
        marker.applyAlignment();

        // a label left of the point has its anchor near the bitmap's right edge
        assertTrue(marker.getMarker().getOptions().getAnchorU() > 0.5f);
    }
}
