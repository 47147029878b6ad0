package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class KopTimeRequest extends BaseRequest {
    public KopTimeRequest() {
        super(ApiPaths.KOP_TIME);
    }
}
