package com.didi.mait.sdk.http;

import java.util.List;

/** The file server's answer to a url request: the urls in "msg". */
public class S3Result {
    public List<String> msg;
}
