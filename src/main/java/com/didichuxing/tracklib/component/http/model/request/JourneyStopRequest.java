package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.twohundredfortyonegpkjjra.ApiPaths;

public class JourneyStopRequest extends BaseRequest {
    public JourneyStopRequest() {
        super(ApiPaths.END_JOURNEY);
    }
}
