package com.didi.common.map.model.tile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TileLayerTest {

    @Test
    public void tileOverlayIsAddedUpdatedAndRemovedThroughTheMap() {
        Map map = new Map(RuntimeEnvironment.getApplication(), MapVendor.DIDI);
        TileLayer layer = new TileLayer(map);

        TileOverlayOptions options = new TileOverlayOptions(new LatLng(39.9, 116.3));
        TileOverlay overlay = layer.addTileOverlay(options);
        assertEquals(1, map.getTileOverlays().size());
        assertTrue(overlay.isVisible());

        overlay.setPosition(new LatLng(40.0, 116.4));
        overlay.setTransparency(0.5f);
        overlay.setVisible(false);
        assertEquals(40.0, overlay.getPosition().latitude, 1e-9);
        assertEquals(0.5f, overlay.getTransparency(), 1e-6);
        assertFalse(map.getTileOverlays().get(0).isVisible());

        overlay.remove();
        assertTrue(map.getTileOverlays().isEmpty());
    }
}
