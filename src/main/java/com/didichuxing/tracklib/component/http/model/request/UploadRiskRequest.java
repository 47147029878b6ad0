package com.didichuxing.tracklib.component.http.model.request;

import com.didichuxing.tracklib.twohundredfortyonegpkjjra.ApiPaths;

public class UploadRiskRequest extends BaseRequest {
    public UploadRiskRequest() {
        super(ApiPaths.UPLOAD_RISK_INFO);
    }
}
