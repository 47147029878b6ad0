/* Stand-in for the foundation network library: the HTTP request methods. */
package com.didichuxing.foundation.net.http;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH
}
