package com.didi.map.setting.sdk;

import android.util.Log;

/** Log lines of the map settings, under one tag prefix. */
public class MapSettingLog {

    public static void log(String tag, String msg) {
        Log.i("MapSetting-" + tag, msg);
    }
}
