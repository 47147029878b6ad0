package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.base.ApiPaths;

public class UploadRiskRequest extends BaseRequest {
    public UploadRiskRequest() {
        super(ApiPaths.UPLOAD_RISK_INFO);
    }
}
