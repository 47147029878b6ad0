package com.didi.map.sdk.assistant.orange;

/** A point the driver picked on the map. */
public class Latlng {
    public double lat;
    public double lng;
}
