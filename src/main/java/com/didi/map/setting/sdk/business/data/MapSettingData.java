package com.didi.map.setting.sdk.business.data;

import java.util.ArrayList;
import java.util.List;

/** The driver's map and navigation settings, as stored on the phone and on the settings server. */
public class MapSettingData {
    public int version;
    public String token;
    public String cityName;
    public int navMode;
    public int driverMode;
    public boolean autoStart;
    public boolean apolloEnabled = true;
    public boolean nightMode;
    public boolean trafficOn = true;
    public boolean compassOn;
    public boolean satelliteView;
    public boolean voiceEnabled = true;
    public boolean mapEnabled = true;
    public boolean autoSave = true;
    /** Bit n set: feature flag n is on. */
    public int flags;
    /** Setting items the server allows this driver to change. */
    public List<Integer> items = new ArrayList<>();
    /** When the settings were last saved, in ms. */
    public long updateTime;
}
