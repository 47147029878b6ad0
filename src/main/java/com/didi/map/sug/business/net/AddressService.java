/*
 * Contract for address lookups: reverse geocoding, recommendations and text search each report
 * asynchronously through a ResultCallback typed to their response. Extending the empty
 * SearchRpc.ApiMarker makes every implementation carry that marker type.
 */
package com.didi.map.sug.business.net;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.map.sug.business.data.QueryAddress;
import com.didi.map.sug.business.data.QueryAddressRec;
import com.didi.map.sug.business.data.ReverseAddress;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.net.ResultCallback;
import com.sdk.poibase.UserInfoCallback;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;

public interface AddressService extends SearchRpc.ApiMarker {
    /**
     * Unlike the other methods, this one returns its result directly instead of through a
     * callback.
     */
    ReverseGeoParam buildReverseGeoParam(Context ctx, UserInfoCallback callback, LatLng latLng);

    void queryRecommend(Context ctx, SugDriverInfo driverInfo, int type, ResultCallback<QueryAddressRec> callback);

    void reverseGeo(Context ctx, SugDriverInfo driverInfo, LatLng latLng, ResultCallback<ReverseAddress> callback);

    void textSearch(Context ctx, SugDriverInfo driverInfo, String query, int type, ResultCallback<QueryAddress> callback);
}
