/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NaviMissionListener {

    /** The state of the current mission. */
    public static class MissionState {
    }

    /** Something that happened in the current mission. */
    public static class MissionEvent {
    }

    /** The view that shows missions. */
    public interface UiListener {
    }
}
