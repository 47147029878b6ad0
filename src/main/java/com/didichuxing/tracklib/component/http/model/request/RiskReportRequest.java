package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class RiskReportRequest extends BaseRequest {
    public RiskReportRequest() {
        super(ApiPaths.REPORT_RISK_BEHAVIOR);
    }
}
