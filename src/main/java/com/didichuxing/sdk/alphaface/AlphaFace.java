/*
 * Static entry point of the SDK. init keeps an application-level context that NativeLoader later
 * reads, then hands the config to AlphaCore. Error listeners are forwarded to AlphaCore, while the
 * throwable listener is kept here for reportThrowable.
 */
package com.didichuxing.sdk.alphaface;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sdk.alphaface.core.AlphaCore;
import com.didichuxing.sdk.alphaface.utils.ThrowableListener;

public class AlphaFace {

    /**
     * 识别算法模型的目录名
     */
    public static final String modelsDir = "dfalpha_models";
    /**
     * Only one listener is held; a later set replaces it, and null turns reporting off.
     */
    private static ThrowableListener throwableListener;
    public static Context context;

    public interface ErrorListener {

        int ERROR_CODE_PRIMARY =   100000;
        int ERROR_CODE_SECONDARY = 100001;

        void onError(int errorCode, String errin);
    }

    /**
     * A null config, or one without a context, leaves context unchanged, but the config is still
     * passed to AlphaCore even when null.
     */
    public static void init(SdkConfig config) {
        if (config != null) {
            Context ctx = config.getContext();
            if (ctx != null) {
                // An Application is stored as is; any other context is swapped for its application
                // context so the static field does not hold an activity.
                if (ctx instanceof Application) {
                    context = ctx;
                } else {
                    context = ctx.getApplicationContext();
                }
            }
        }
        AlphaCore.getInstance().setConfig(config);
    }


    public static void setErrorListener(ErrorListener listener) {
        AlphaCore.getInstance().setErrorListener(listener);
    }

    public static void warmUp() {
    }


    public static void setThrowableListener(ThrowableListener listener) {
        throwableListener = listener;
    }

    public static void reportThrowable(Throwable t) {
        // With no listener set, the throwable is dropped silently.
        if (throwableListener != null) {
            throwableListener.onThrowable(t);
        }
    }

}
