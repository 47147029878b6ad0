package com.didi.sdk.business.api.connection;

import com.didi.sdk.foundation.push.didi.DiPushCenter;

/**
 * The app's long connection to the push server.
 */
public final class Connection {

    private static final Connection INSTANCE = new Connection();

    public static Connection getInstance() {
        return INSTANCE;
    }

    /** Closes the connection. */
    public void shutdown() {
        DiPushCenter.INSTANCE.stop();
    }

    /** Tells the push listeners to hand over what they hold while the connection is offline. */
    public void uploadOffline(boolean offline) {
        DiPushCenter.INSTANCE.notifyOnStartDiPush(offline);
    }
}
