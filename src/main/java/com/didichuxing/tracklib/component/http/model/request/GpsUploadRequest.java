package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class GpsUploadRequest extends BaseRequest {
    public GpsUploadRequest() {
        super(ApiPaths.HEARTBEAT);
    }
}
