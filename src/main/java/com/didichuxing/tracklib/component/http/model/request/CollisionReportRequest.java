package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.twohundredfortyonegpkjjra.ApiPaths;

public class CollisionReportRequest extends BaseRequest {
    public CollisionReportRequest() {
        super(ApiPaths.REPORT_COLLISION);
    }
}
