/* Stand-in for the in-house push SDK (long connection), whose server cannot be had: a connection to no server. */
package com.didi.sdk.push;

import com.didi.sdk.push.thread.ThreadMode;

public interface ThreadModePushRcvListener<T extends PushResponse> extends PushReceiveListener<T> {
    ThreadMode getThreadMode();
}
