/* Stand-in for the in-house map SDK (com.didi.map.request): the base of a signed map request. */
package com.didi.map.request;

public class BaseRequest {
    public String signature;
}
