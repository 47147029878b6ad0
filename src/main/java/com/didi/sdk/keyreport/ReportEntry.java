package com.didi.sdk.keyreport;

import android.app.Activity;
import android.content.Intent;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetCallback;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.InputParameters;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import org.json.JSONObject;

/**
 * Entry of a key report: a place to add or a place reported wrong, sent with the host's fix info
 * and input parameters. Once the server takes it, ACTION_CLOSE_REPORT is broadcast.
 */
public class ReportEntry {

    public enum DetailPageType {
        TYPE_ADD_NEW,
        TYPE_REPORT_ERROR
    }

    /** The place reported wrong; none when a new place is added. */
    public static class PoiInfo {
        public String poiId;
        public String address;
        public String displayName;
        public LatLng latLng;
    }

    private final Activity activity;
    private final FixInfo fixInfo;
    private final InputParameters input;

    public ReportEntry(Activity activity, FixInfo fixInfo, InputParameters input) {
        this.activity = activity;
        this.fixInfo = fixInfo;
        this.input = input;
    }

    public void startReport(DetailPageType type, PoiInfo poiInfo) {
        NetRequest.NetRequestBuilder builder = new NetRequest.NetRequestBuilder()
                .setRequestType(NetRequestType.POST)
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath(ReportConstants.PATH_REPORT)
                .setThreadType(ThreadType.MAIN)
                .addParam("report_type", type.name())
                .addParam("fix_info", new JSONObject(fixInfo.getParams()).toString());
        addInput(builder, "uid", input.getUid());
        addInput(builder, "city_id", input.getCityId());
        addInput(builder, "order_id", input.getOrderId());
        addInput(builder, "phone", input.getPhone());
        addInput(builder, "app_version", input.getAppVersion());
        addInput(builder, "lat", input.getLat());
        addInput(builder, "lng", input.getLng());
        addInput(builder, "source", input.getSource());
        addInput(builder, "token", input.getToken());
        addInput(builder, "device_id", input.getDeviceId());
        addInput(builder, "product_id", input.getProductId());
        addInput(builder, "lang", input.getLanguage());
        addInput(builder, "page_type", input.getPageType());
        if (poiInfo != null) {
            builder.addParam("poi_id", poiInfo.poiId)
                    .addParam("poi_address", poiInfo.address)
                    .addParam("poi_name", poiInfo.displayName);
            if (poiInfo.latLng != null) {
                builder.addParam("poi_lat", poiInfo.latLng.latitude)
                        .addParam("poi_lng", poiInfo.latLng.longitude);
            }
        }
        NetManager.getInstance().send(builder.build(), new NetCallback<String>() {
            @Override
            public void onReceiveResponse(String tag, String response) {
                activity.sendBroadcast(new Intent(ReportConstants.ACTION_CLOSE_REPORT));
            }

            @Override
            public void onReceiveError(String tag, BaseNetResponse error) {
            }
        });
    }

    private static void addInput(NetRequest.NetRequestBuilder builder, String key, String value) {
        if (value != null) {
            builder.addParam(key, value);
        }
    }
}
