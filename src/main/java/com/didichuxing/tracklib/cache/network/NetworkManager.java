package com.didichuxing.tracklib.cache.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/** INetworkManager over ConnectivityManager's default-network callback. */
public final class NetworkManager implements INetworkManager {

    private final CopyOnWriteArrayList<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    private ConnectivityManager connectivity;

    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            for (NetworkStateListener l : listeners) {
                l.onAvailable();
            }
        }

        @Override
        public void onLost(Network network) {
            for (NetworkStateListener l : listeners) {
                l.onUnavailable();
            }
        }
    };

    private NetworkManager() {
    }

    public static INetworkManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public synchronized void init(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == connectivity) {
            return;
        }
        unregister();
        connectivity = cm;
        if (connectivity != null) {
            connectivity.registerDefaultNetworkCallback(callback);
        }
    }

    @Override
    public void addListener(NetworkStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void release() {
        unregister();
        listeners.clear();
    }

    private void unregister() {
        if (connectivity != null) {
            connectivity.unregisterNetworkCallback(callback);
            connectivity = null;
        }
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager cm = connectivity;
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static final class Holder {
        static final NetworkManager INSTANCE = new NetworkManager();
    }
}
