/*
 * Single-method contract for fetching a city list, delivering the result or error through a
 * callback.
 */
package com.didi.map.sug.business.net;

import com.didi.map.sug.business.data.CityListResult;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.net.ResultCallback;

public interface CityFetcher {
    void fetch(int type, SugDriverInfo driverInfo, ResultCallback<CityListResult> callback);
}
