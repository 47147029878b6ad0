package com.didi.map.routing;

import com.didi.hawaii.net.NetUtil;

/**
 * HTTP client helpers.
 */
public class RouteHttpClient {

    /**
     * @param url          请求url
     * @param postContents 待发送的数据
     * @return 返回的数据
     * @throws Exception 请求发生异常
     */
    public static byte[] post(String url, byte[] postContents) throws Exception {
        // A null response and a response with no body both come back to the caller as null.
        NetUtil.NetResponse response = NetUtil.doPost(url, postContents);
        if (response == null) {
            return null;
        } else {
            return response.bytResponse;
        }
    }

    /**
     * @param url 请求url
     * @return 返回的数据
     * @throws Exception 请求发生异常
     */
    public static byte[] get(String url) throws Exception {
        // Same null handling as post: a null response gives a null result, so callers must check
        // for null before use.
        NetUtil.NetResponse response = NetUtil.doGet(url);
        if (response == null) {
            return null;
        } else {
            return response.bytResponse;
        }
    }
}
