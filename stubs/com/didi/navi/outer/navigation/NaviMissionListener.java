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

    /** A mission the engine offers on the route: its title, where it shows, its display data and buttons. */
    public static class MissionInfo {
        public String title;
        public String titlePicUrl;
        public com.didi.map.outer.model.LatLng showPoint;
        public int missionType;
        public byte[] displayPb;
        public String routeId;
        public long missionId;
        public final java.util.List<Button> buttons = new java.util.ArrayList<>();
    }

    /** A button of a mission. */
    public static class Button {
        public int buttonType;
        public String buttonTitle;
        public String buttonPicUrl;
        public int buttonValue;
    }
}
