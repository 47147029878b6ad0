package com.didi.hawiinav.outer.navigation;

import com.didi.map.outer.map.DidiMap;

/**
 * What a running navigation hands to its helpers: the map it draws on, the tip view over it, the
 * switch of the GPS source and the voice player.
 */
public interface NavigationController {

    DidiMap getMap();

    TipView getTipView();

    GpsSwitch getGpsSwitch();

    VoicePlayer getVoicePlayer();

    /** The signal tip over the map: a label kind, and a shown message. */
    interface TipView {
        void setLabel(int label);

        void show(int kind, String text);
    }

    /** Turns the GPS source on or off and picks the positioning mode (1 normal, 2 smart, 4 weak). */
    interface GpsSwitch {
        void setGpsEnabled(boolean enabled);

        void setMode(int mode);
    }

    /** Plays a prompt of a kind, with a priority. */
    interface VoicePlayer {
        void play(int kind, String text, int priority);
    }
}
