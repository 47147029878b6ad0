package com.didichuxing.tracklib.cache.network;

import android.content.Context;

/** Follows the device's connectivity and tells its listeners when the network comes and goes. */
public interface INetworkManager {

    void init(Context context);

    void addListener(NetworkStateListener listener);

    /** Stops following the network and forgets the listeners. */
    void release();

    boolean isConnected();

    interface NetworkStateListener {
        void onAvailable();

        void onUnavailable();
    }
}
