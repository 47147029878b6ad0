/*
 * Stand-in for the MAS quality-monitoring SDK, whose report server can't be had here. It keeps the
 * id and host settings it is given; once launched, an uncaught exception is written to the log
 * (tag "MASSDK") with those settings, and then handed on to the handler that was there before.
 */
package com.didichuxing.mas.sdk.quality.init;

import android.app.Application;
import android.util.Log;

import com.didichuxing.mas.sdk.quality.report.ReportErrorLogger;
import com.didichuxing.mas.sdk.quality.report.ReportSettings;

import java.util.function.IntSupplier;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

public final class MASSDK {
    private static final String TAG = "MASSDK";
    private static volatile Supplier<String> uid;
    private static volatile Supplier<String> phone;
    private static volatile IntSupplier cityId;
    private static volatile Supplier<String> channel;
    private static volatile Supplier<String> uiCid;
    private static volatile Supplier<String> deviceId;
    private static volatile LongSupplier timeOffset;
    private static volatile LongSupplier hotpatchVersion;
    private static volatile String omegaSdkVersion;
    private static volatile String uploadHost;
    private static volatile boolean launched;

    private MASSDK() {
    }

    public static void setGetUid(Supplier<String> getter) {
        uid = getter;
    }

    public static void setGetPhone(Supplier<String> getter) {
        phone = getter;
    }

    public static void setGetCityId(IntSupplier getter) {
        cityId = getter;
    }

    public static void setGetChannel(Supplier<String> getter) {
        channel = getter;
    }

    public static void setGetUiCid(Supplier<String> getter) {
        uiCid = getter;
    }

    public static void setGetDidiDeviceId(Supplier<String> getter) {
        deviceId = getter;
    }

    public static void setGetTimeOffset(LongSupplier getter) {
        timeOffset = getter;
    }

    public static void setGetHotpatchVersion(LongSupplier getter) {
        hotpatchVersion = getter;
    }

    public static void setOmegaSDKVersion(String version) {
        omegaSdkVersion = version;
    }

    public static void setUploadHost(String host) {
        uploadHost = host;
    }

    public static boolean isLaunched() {
        return launched;
    }

    /** Starts crash reporting once; later calls do nothing. */
    public static synchronized void launch(Application app) {
        if (launched) {
            return;
        }
        launched = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report(thread, e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    private static void report(Thread thread, Throwable e) {
        if (!ReportSettings.enabled) {
            return;
        }
        try {
            Log.e(TAG, "crash in " + thread.getName() + " uid=" + get(uid) + " phone=" + get(phone)
                    + " city=" + (cityId == null ? "" : cityId.getAsInt()) + " channel=" + get(channel)
                    + " ui_cid=" + get(uiCid) + " device=" + get(deviceId)
                    + " offset=" + (timeOffset == null ? 0 : timeOffset.getAsLong())
                    + " patch=" + (hotpatchVersion == null ? -1 : hotpatchVersion.getAsLong())
                    + " omega=" + omegaSdkVersion + (uploadHost == null ? "" : " -> " + uploadHost), e);
        } catch (RuntimeException failure) {
            ReportErrorLogger.Callback callback = ReportErrorLogger.errorCallback;
            if (callback != null) {
                callback.onError(0, "crash report failed", failure);
            }
        }
    }

    private static String get(Supplier<String> getter) {
        return getter == null ? "" : getter.get();
    }
}
