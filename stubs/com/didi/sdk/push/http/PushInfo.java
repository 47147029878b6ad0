/* Stand-in for the in-house push SDK (outside code): the push registration info a push service gives. */
package com.didi.sdk.push.http;

public class PushInfo {
}
