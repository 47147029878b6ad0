/* Stand-in for the in-house push SDK (see PushClient): told when the long connection comes up. */
package com.didi.sdk.push;

public interface PushConnectionListener {
    void onConnection(PushConnResult result);
}
