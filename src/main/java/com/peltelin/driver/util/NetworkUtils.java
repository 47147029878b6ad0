package com.peltelin.driver.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.app.AppContextProvider;

/**
 * Whether the device has a network connection.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** No connected network for the app's context. */
    public static boolean isOffline() {
        return !isNetworkConnected(AppContextProvider.getContext());
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
