package com.didi.hawiinav.bubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.hawiinav.outer.navigation.NavigationController;
import com.didi.hawiinav.route.model.RouteData;
import com.didi.map.outer.map.DidiMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocationSwitchControllerTest {

    /** Records what the states do to the GPS switch and the voice. */
    private static class Recorder implements NavigationController, NavigationController.GpsSwitch,
            NavigationController.VoicePlayer {
        final List<String> calls = new ArrayList<>();

        @Override public DidiMap getMap() { return null; }
        @Override public TipView getTipView() { return null; }
        @Override public GpsSwitch getGpsSwitch() { return this; }
        @Override public VoicePlayer getVoicePlayer() { return this; }
        @Override public void setGpsEnabled(boolean enabled) { calls.add("gps " + enabled); }
        @Override public void setMode(int mode) { calls.add("mode " + mode); }
        @Override public void play(int kind, String text, int priority) { calls.add("voice " + kind); }
    }

    @Test
    public void tunnelAndWeakSignalPickTheState() {
        Recorder recorder = new Recorder();
        RouteInfo route = new RouteInfo(new RouteData(), 1);
        LocationSwitchController controller = new LocationSwitchController(recorder, route, null);

        // Entering a tunnel with a good signal turns smart positioning on at once.
        controller.setInTunnel(true);
        assertEquals("[gps false, mode 2, voice 1]", recorder.calls.toString());

        // A weak signal right after a switch waits for the 3 s switch interval, then plays the
        // weak-signal warning.
        recorder.calls.clear();
        controller.setGpsWeak(true);
        assertEquals("[]", recorder.calls.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[gps false, mode 4, voice 2]", recorder.calls.toString());

        // Out of the tunnel with a good signal it goes back to normal GPS, since the route's
        // interval kind is 1.
        recorder.calls.clear();
        controller.setInTunnel(false);
        controller.stop();
        controller.setGpsWeak(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("[gps true, mode 1]", recorder.calls.toString());
    }
}
