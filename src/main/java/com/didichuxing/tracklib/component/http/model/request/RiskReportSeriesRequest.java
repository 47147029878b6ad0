package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class RiskReportSeriesRequest extends BaseRequest {
    public RiskReportSeriesRequest() {
        super(ApiPaths.REPORT_DRIVING_RISK);
    }
}
