package com.didi.common.navigation.data;

/** The map style of the navigation: by the time of day, day, or night. */
public enum NaviDayNightTypeEnum {
    AUTO,
    DAY,
    NIGHT
}
