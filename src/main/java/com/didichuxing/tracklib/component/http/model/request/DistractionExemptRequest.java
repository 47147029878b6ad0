package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class DistractionExemptRequest extends BaseRequest {
    public DistractionExemptRequest() {
        super(ApiPaths.DISTRACTION_EXEMPT);
    }
}
