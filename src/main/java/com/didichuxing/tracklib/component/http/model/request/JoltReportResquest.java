package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class JoltReportResquest extends BaseRequest {
    public JoltReportResquest() {
        super(ApiPaths.REPORT_BUMP_ALERT);
    }
}
