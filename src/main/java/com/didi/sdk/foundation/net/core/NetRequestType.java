package com.didi.sdk.foundation.net.core;

/**
 * How a request is sent: GET with a query, POST with a form, POST with a JSON body, or a GET whose
 * reply is handed on as raw bytes.
 */
public enum NetRequestType {
    GET,
    POST,
    POST_JSON,
    SIMPLE_GET_DATA
}
