/* Stand-in for the in-house push SDK (outside code): a listener of vendor push messages (the SDK's own spelling). */
package com.didi.sdk.push.manager;

public interface DPushLisenter {
}
