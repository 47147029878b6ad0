/*
 * Route request whose base values are all null, zero or false, exposing a public navigation info
 * field.
 */
package com.didi.hawiinav.outer.request;

/**
 * 算路请求路线信息的封装
 */
public class InternalRouteRequest extends BaseRouteRequest {


    protected InternalRouteRequest() {
        super(null,null,0,false,false,0,null,0,null,null,0,false,null);
    }

    public com.didi.navi.outer.navigation.NavigationInfo navigationInfo;
}
