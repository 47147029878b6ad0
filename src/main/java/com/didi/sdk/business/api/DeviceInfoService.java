package com.didi.sdk.business.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * The device as the requests describe it: model, system, network and language. No hardware id
 * (IMEI) is read: the app asks for no phone permission.
 */
public final class DeviceInfoService {

    private static final DeviceInfoService INSTANCE = new DeviceInfoService();

    public static DeviceInfoService getInstance() {
        return INSTANCE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getMobileType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getLang() {
        return Locale.getDefault().toLanguageTag();
    }

    public String getImei() {
        return null;
    }

    /** The Android id of this device for this app, or null without a context. */
    public String getDeviceId() {
        Context context = ContextProviderService.getInstance().getContext();
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }

    /** "WIFI", "MOBILE" and so on, or "NONE" when offline. */
    public String getNetworkType() {
        Context context = ContextProviderService.getInstance().getContext();
        ConnectivityManager cm = context != null
                ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
