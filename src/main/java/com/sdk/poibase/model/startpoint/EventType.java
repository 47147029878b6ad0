/*
 * Collects the start-point recommendation event types as plain string constants, next to a marker
 * annotation that has no target limits and so can be put on any declaration meant to hold one.
 */
package com.sdk.poibase.model.startpoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 起点推荐的事件类型定义类
 */
public class EventType {

    /**
     * SOURCE retention, as with PageType; it marks the intended values but nothing enforces them
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventTypeAnnotation {
    }

    /**
     * Each value is the wire string for one trigger, such as following location, dragging the map,
     * or changing city, product or language.
     */
    public static final String defaultEvent = "default";
    public static final String followLocation = "follow_location";
    public static final String dragMap = "drag_map";
    public static final String changeCity = "change_city";
    public static final String recPoi = "rec_poi";
    public static final String sugPoi = "sug_poi";
    public static final String locPoiInvalid = "loc_poi_invalid";
    public static final String changeLang = "change_lang";
    public static final String backToLoc = "back_to_loc";
    public static final String changeProduct = "change_product";
    public static final String clickModeButton = "click_mode_button";

}
