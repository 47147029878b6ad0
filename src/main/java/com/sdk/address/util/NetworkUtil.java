/*
 * Answers two questions for network code: whether an active connection exists, using
 * ConnectivityManager with a capability check on API 23 and up and NetworkInfo below, and whether
 * a Throwable looks like a network failure, by name matching on it and its direct cause.
 */
package com.sdk.address.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.peltelin.driver.util.SystemServiceUtil;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) SystemServiceUtil.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // From API 23 the active network's capabilities are read, and a WIFI, CELLULAR or
            // ETHERNET transport counts as available, while missing capabilities count as
            // unavailable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null) {
                    return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                } else {
                    return false;
                }
            } else {
                // Below API 23 the deprecated NetworkInfo path is used, requiring an active
                // network that reports connected.
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * A connect failure, timeout or unknown host, thrown itself or as the direct cause.
     */
    public static boolean isNetworkError(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // Only one level of cause is checked, so an IOException wrapping a SocketTimeoutException
        // matches, but the same timeout wrapped twice does not.
        return isNetworkName(throwable) || isNetworkName(throwable.getCause());
    }

    private static boolean isNetworkName(Throwable t) {
        if (t == null) {
            return false;
        }
        // Matching is by substring of the throwable's toString, so any class whose name contains
        // these words also counts as a network error.
        String name = t.toString();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Default Throwable.toString is the class name plus the message, so a message containing
        // one of these words also matches.
        return name.contains("ConnectException") || name.contains("SocketTimeoutException")
                || name.contains("UnknownHostException");
    }
}
