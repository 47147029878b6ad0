package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.didi.hawiinav.outer.navigation.NavigationController;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccidentBubbleManagerTest {

    @Test
    public void accidentBubbleIsAddedTurnedToNightAndRemoved() {
        final DidiMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
        AccidentBubbleManager manager = new AccidentBubbleManager(new NavigationController() {
            @Override
            public DidiMap getMap() {
                return map;
            }

            @Override
            public TipView getTipView() {
                return null;
            }

            @Override
            public GpsSwitch getGpsSwitch() {
                return null;
            }

            @Override
            public VoicePlayer getVoicePlayer() {
                return null;
            }
        });
        BubbleManager bubbles = ((DidiMapExt) map).getBubbleManager();

        assertEquals(-1L, manager.addAccidentBubble(new String[0], new LatLng(39.9, 116.3), false, "", null));
        assertEquals(-1L, manager.addAccidentBubble(new String[]{"Accident"}, new LatLng(39.9, 116.3), false, "", null));

        long id = manager.addAccidentBubble(new String[]{"Accident", "2 km"}, new LatLng(39.9, 116.3), false, "", null);
        Bubble bubble = bubbles.getBubble(id);
        assertNotNull(bubble);
        assertEquals(39.9, bubble.getLatitude(), 1e-9);
        AccidentBubbleOpt left = (AccidentBubbleOpt) bubble.getOverlayRect(0).resourcePaths;
        assertEquals(Color.parseColor("#FF5500"), left.getColor());
        assertEquals("map/accident_bubble_left_3x.9.png", left.getBackgroundPath());
        assertEquals("map/accident_bubble_right_bottom_3x.9.png",
                ((AccidentBubbleOpt) bubble.getOverlayRect(3).resourcePaths).getBackgroundPath());
        assertNull(bubble.getOverlayRect(4));
        assertTrue(bubbles.getBitmapLoader("AccidentBitmap") instanceof AccidentBubbleLoader);

        manager.setAccidentBubbleNight(id, true);
        assertSame(bubble, bubbles.getBubble(id));
        AccidentBubbleOpt night = (AccidentBubbleOpt) bubble.getOverlayRect(0).resourcePaths;
        assertEquals(Color.parseColor("#EBF6FF"), night.getColor());
        assertEquals("map/new_accident_bubble_night_left_3x.9.png", night.getBackgroundPath());
        assertEquals("Accident", night.getPaths()[0]);

        manager.removeAccidentBubble(id);
        assertNull(bubbles.getBubble(id));
        assertNull(bubbles.getBitmapLoader("AccidentBitmap"));
    }
}
