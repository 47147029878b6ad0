package com.sdk.poibase;

import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.collection.AddCollection;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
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

    /** The places recommended for the param's address type, before the user types. */
    void fetchSuggestionsWithListener(PoiSelectParam param, DataCallback<RpcRecSug> callback);

    /** The places matching the query the param holds. */
    void fetchQuerySuggestionsWithListener(PoiSelectParam param, DataCallback<RpcRecSug> callback);

    /** The full detail of a place; the answer's first result is that place. */
    void fetchPoiSuggestions(PoiSelectParam param, RpcPoi poi, DataCallback<RpcRecSug> callback);

    /** Tells the server which place the user chose. */
    void reportSelection(PoiSelectParam param, RpcPoi poi, DataCallback<HttpResultBase> callback);

    /** Tells the server the place the user marked as the result of the search. */
    void reportPoiResult(PoiSelectParam param, RpcPoi poi, DataCallback<HttpResultBase> callback);

    /** Saves poi among the user's favourite places; errno tells a full or repeated list. */
    void addCollection(PoiSelectParam param, RpcPoi poi, DataCallback<AddCollection> callback);
}
