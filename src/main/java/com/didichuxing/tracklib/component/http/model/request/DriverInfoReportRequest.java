package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class DriverInfoReportRequest extends BaseRequest {
    public DriverInfoReportRequest() {
        super(ApiPaths.REPORT_DRIVER_INFO);
    }
}
