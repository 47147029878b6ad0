package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class JourneyStartRequest extends BaseRequest {
    public JourneyStartRequest() {
        super(ApiPaths.START_JOURNEY);
    }
}
