package com.didi.sdk.map.mappoiselect.state;

/** The pin drawn over the map centre; its state picks its look (loading, idle...). */
public interface MapPin {

    void setState(int state);
}
