/*
 * Groups string action codes into nested holder classes: SugAction, NaviAction,
 * TrafficReportExitAction and VoiceAction. The classes hold only public static final String
 * constants and no behaviour; nothing here reads or interprets them. Because each constant is
 * initialised from a string literal, Java treats it as a compile-time constant and copies the
 * value into every class that references it, so changing a value needs those classes recompiled as
 * well. Renaming a field changes no behaviour on its own, but changing a value changes which
 * incoming strings match it.
 */
package com.didi.map.sdk.assistant.action;

/**
 * Silences unused-symbol warnings for constants that nothing in this class refers to.
 */
@SuppressWarnings("unused")
public class AssistantAction {

    /**
     * Three codes whose values begin with sug_ or rec_.
     */
    public static class SugAction {
        public static final String sugFuncStart = "sug_func_start";
        public static final String sugExaFuncStart = "sug_exa_func_start";
        public static final String recFuncStart = "rec_func_star";
    }

    /**
     * The largest group: values prefixed navi_, plus road refresh and change codes, the eda and
     * eta codes, three traffic_report_ codes, road_condition_broadcast and turn_on_voice_square.
     */
    public static class NaviAction {
        public static final String naviFuncStart = "navi_func_start";
        public static final String naviFuncStop = "navi_func_stop";
        public static final String naviEndReplaceSingle = "navi_end_replace_single";
        public static final String naviEndReplaceMultiple = "navi_end_replace_multiple";
        public static final String naviEndReplaceNull = "navi_end_replace_null";
        public static final String naviEndReplaceIgnore = "navi_end_replace_ignore";
        public static final String naviEndReplaceConfirm = "navi_end_replace_confirm";
        public static final String naviEndReplaceCancel = "navi_end_replace_cancel";
        public static final String naviVoiceOff = "navi_voice_off";
        public static final String naviVoiceOn = "navi_voice_on";
        public static final String naviVoiceMax = "navi_voice_max";
        public static final String naviModeSwitch = "navi_mode_switch";
        public static final String naviBroadcastChange = "navi_broadcast_change";
        public static final String naviBroadcastNext = "navi_broadcast_next";
        public static final String naviTrafficOn = "navi_traffic_on";
        public static final String naviTrafficOff = "navi_traffic_off";
        public static final String naviRouteSwitch = "navi_route_switch";
        public static final String naviPositionCorrect = "navi_position_correct";
        public static final String naviViewSwitch = "navi_view_switch";
        public static final String naviViewPart = "navi_view_part";
        public static final String naviViewFull = "navi_view_full";
        public static final String naviPoiFuncStart = "navi_poi_func_start";
        public static final String refreshRoad = "refresh_road";
        public static final String changeRoad = "change_road";
        public static final String edaFuncStart = "eda_func_start";
        public static final String etaFuncStart = "eta_func_start";
        /**
         * These traffic_report_ codes live in NaviAction, while traffic_report_exit sits in its
         * own TrafficReportExitAction class, so callers must look in both places.
         */
        public static final String trafficReportRequestType = "traffic_report_request_type" ;
        public static final String trafficReportRequestPosition = "traffic_report_request_position";
        public static final String trafficReportSuccess = "traffic_report_success";
        public static final String roadConditionBroadcast = "road_condition_broadcast";
        public static final String turnOnVoiceSquare = "turn_on_voice_square";
    }

    /**
     * Holds only the traffic_report_exit code, kept apart from the other traffic_report_ values.
     */
    public static class TrafficReportExitAction{
        public static final String trafficReportExit = "traffic_report_exit";;
    }

    /**
     * Codes outside NaviAction, including pop_opt confirm and cancel, several *_change codes,
     * ignore, two exception codes, show_navi_line and shutdown.
     */
    public static class VoiceAction {
        public static final String chatBroadcast = "chat_broadcast";
        public static final String popOptConfirm = "pop_opt_confirm";
        public static final String popOptCancel = "pop_opt_cancel";
        public static final String volumeChange = "volume_change";
        public static final String brightChange = "bright_change";
        public static final String televiChange = "televi_change";
        public static final String mapScaleChange = "map_scale_change";
        public static final String mapThemeChange = "map_theme_change";
        public static final String ignore = "ignore";
        public static final String exceptionNetUnavailable = "exception_net_unavailable";
        public static final String exception = "exception";
        public static final String showNaviLine = "show_navi_line";
        public static final String shutdown = "shutdown";
    }
}
