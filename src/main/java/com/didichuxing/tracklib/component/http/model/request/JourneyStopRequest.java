package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class JourneyStopRequest extends BaseRequest {
    public JourneyStopRequest() {
        super(ApiPaths.END_JOURNEY);
    }
}
