package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class GpsWithImuUploadRequest extends BaseRequest {
    public GpsWithImuUploadRequest() {
        super(ApiPaths.HEARTBEAT_WITH_IMU);
    }
}
