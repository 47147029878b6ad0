package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The current network: whether it is Wi-Fi, and its type ("wifi", "2g" ... "5g", "none"). */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() ? info : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @SuppressWarnings("deprecation")
    public static NetType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return new NetType("none");
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return new NetType("wifi");
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return new NetType("2g");
            case TelephonyManager.NETWORK_TYPE_LTE:
                return new NetType("4g");
            case TelephonyManager.NETWORK_TYPE_NR:
                return new NetType("5g");
            default:
                return new NetType("3g");
        }
    }

    /** A network type. */
    public static final class NetType {
        public final String type;

        NetType(String type) {
            this.type = type;
        }
    }
}
