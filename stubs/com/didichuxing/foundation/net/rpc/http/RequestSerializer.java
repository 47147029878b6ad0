/* Stand-in for the foundation RPC library: the request serializer of the HTTP client, a form body. */
package com.didichuxing.foundation.net.rpc.http;

public class RequestSerializer extends FormSerializer {
}
