package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.twohundredfortyonegpkjjra.ApiPaths;

public class DistractionExemptRequest extends BaseRequest {
    public DistractionExemptRequest() {
        super(ApiPaths.DISTRACTION_EXEMPT);
    }
}
