/* Stand-in for the KOP gateway client SDK (an outside library that no registry serves): plain HTTP through OkHttp. */
package com.didichuxing.kop.request;

/** A gateway request whose answer is a V; the app's decorators only pass it on. */
public class Request<V> {
}
