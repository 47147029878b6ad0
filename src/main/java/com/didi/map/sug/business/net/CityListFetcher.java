/*
 * Fetches the city list over RPC and hands it to the caller's callback. fetch chooses the host
 * from the driver info or PoiHostConfig and wraps the callback so that a missing body or a nonzero
 * errno becomes a failure. It then calls one of two DriverCityRpc endpoints, depending on whether
 * PoiHostConfig currently selects the primary host. buildParams assembles the request body from
 * device, location and driver fields.
 */
package com.didi.map.sug.business.net;

import android.content.Context;
import android.text.TextUtils;

import com.didi.map.sug.PoiHostConfig;
import com.didi.map.sug.business.data.CityListResult;
import com.didi.map.sug.business.data.SugDriverInfo;
import com.didi.map.sug.net.ResultCallback;
import com.didi.map.sug.utils.AppUtils;
import com.didi.map.sug.utils.DeviceUtils;
import com.didi.map.sug.utils.LocationUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.foundation.rpc.RpcClient;
import com.didichuxing.foundation.util.NetworkUtil;
import com.didichuxing.security.safecollector.SafeCollector;

import java.io.IOException;
import java.util.HashMap;

public class CityListFetcher extends RpcClient implements CityFetcher {

    public CityListFetcher(Context context) {
        super(context);
    }

    @Override
    public void fetch(int type, SugDriverInfo driverInfo, final ResultCallback<CityListResult> callback) {
        String hostUrl;
        // A non-empty cityListHost overrides the configured host; a null driverInfo or an empty
        // host falls back to getCityHost.
        if (driverInfo != null && !TextUtils.isEmpty(driverInfo.cityListHost)) {
            hostUrl = driverInfo.cityListHost;
        } else {
            hostUrl = PoiHostConfig.getInstance().getCityHost();
        }

        // A server error code goes to the failure path, not on as a list without cities.
        ResultCallback<CityListResult> checked = new ResultCallback<CityListResult>() {
            @Override
            public void onSuccess(CityListResult result) {
                if (result == null || result.errno != 0) {
                    // For example, errno 5 with errmsg "busy" fails with the message "5 busy",
                    // while errno 0 passes the result through unchanged.
                    callback.onFailure(new IOException(result == null ? "no answer" : result.errno + " " + result.errmsg));
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(IOException exception) {
                callback.onFailure(exception);
            }
        };
        // 主域名使用 dGetCityList 接口，否则使用 getCities 接口
        if (PoiHostConfig.getInstance().isPrimary()) {
            createService(DriverCityRpc.class, hostUrl).getDriverCityList(buildParams(driverInfo), checked);
        } else {
            createService(DriverCityRpc.class, hostUrl).getCities(buildParams(driverInfo), checked);
        }
    }

    private HashMap<String, Object> buildParams(SugDriverInfo driverInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app_version", AppUtils.getAppVersion(getContext()));
        params.put("imei", DeviceUtils.getImei(getContext()));
        params.put("mobile_type", DeviceUtils.getMobileType(getContext()));
        params.put("os_version", SafeCollector.getOsVersion());
        params.put("network_type", NetworkUtil.getNetworkType(getContext()));
        // lat and lng are added only when a last location exists; otherwise both keys are left out
        // of the body.
        DIDILocation location = LocationUtils.getLastLocation(getContext());
        if (location != null) {
            params.put("lat", location.getLatitude());
            params.put("lng", location.getLongitude());
        }
        params.put("os_type", "android");
        params.put("map_type", "soso");
        params.put("lang", "zh-CN");

        // With a null driverInfo the token, key, company, channel and case keys are absent. When
        // driverInfo is present, each of its fields is put as it is, even if it is null.
        if (driverInfo != null) {
            params.put("token", driverInfo.token);
            params.put("access_key_id", driverInfo.accessKeyId);
            params.put("company_id", driverInfo.companyId);
            params.put("channel", driverInfo.appMarketChannel);
            params.put("case_id", driverInfo.caseId);
        }
        return params;
    }
}
