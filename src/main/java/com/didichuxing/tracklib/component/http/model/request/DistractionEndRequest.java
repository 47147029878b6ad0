package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class DistractionEndRequest extends BaseRequest {
    public DistractionEndRequest() {
        super(ApiPaths.END_DISTRACTION);
    }
}
