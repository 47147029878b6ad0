package com.didi.sdk.audiorecorder.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * The server's answer to an audio upload: errno 0 is success; retry non-zero asks for the file to
 * be sent again later.
 */
public class UploadResponse extends BaseNetResponse {
    public int retry;
}
