package com.sdk.poibase;

import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.parkline.ParkLineInfo;
import com.sdk.poibase.model.parkline.ParkLineParam;
import com.sdk.poibase.model.station.AirportList;
import com.sdk.poibase.model.station.AirportParam;

/**
 * The POI server's calls that the map pages make; made by {@link PoiMapFactory}.
 */
public interface PoiMap {

    /** The place under a drop-off pin and the end points around it. */
    void fetchDestinationPointInfo(DestinationPointParam param, DataCallback<DestinationPointInfo> callback);

    /** The parking lines around a pickup place. */
    void getParkLineInfo(ParkLineParam param, DataCallback<ParkLineInfo> callback);

    /** The airports of a city. */
    void loadAirports(AirportParam param, DataCallback<AirportList> callback);
}
