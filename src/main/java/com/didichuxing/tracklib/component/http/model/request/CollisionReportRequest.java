package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class CollisionReportRequest extends BaseRequest {
    public CollisionReportRequest() {
        super(ApiPaths.REPORT_COLLISION);
    }
}
