/*
 * Holds one shared reader instance plus the connection settings used to create it, all as static
 * state. init builds the reader from the current settings and reports the outcome to the most
 * recently supplied callback. release tears the reader down. A generation counter makes a success
 * report ignored when it comes from an init that a later init or release has superseded.
 */
package com.didichuxing.security.eid.sdk;

import android.content.Context;

import com.veltefen.idocr.sdk.VeltefenSdk;
import com.veltefen.idocr.sdk.bean.VeltefenInitParams;
import com.veltefen.idocr.sdk.callback.InitCallback;

public class EidSdk {
    public static com.veltefen.idocr.sdk.VeltefenReader sdk;
    public static int port = 52302;
    public static String bizCode = "YOUR_VELTEFEN_APP_ID";
    public static String host = "eidcloudread.veltefen.com";
    public static int cloudPort = 9989;
    private static boolean initialized = false;
    private static InitCallback callback;
    private static int initGeneration = 0;

    public static void init(Context context, InitCallback callback) {
        // A reader that already initialized successfully is reused: the caller gets onSuccess at
        // once and nothing is rebuilt.
        if (initialized && sdk != null) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        // Stored statically, so a second init replaces the first caller's callback and only the
        // latest caller is notified.
        EidSdk.callback = callback;
        final int generation = ++initGeneration;
        sdk = VeltefenSdk.init(new VeltefenInitParams(context, bizCode, host, cloudPort, port), new InitCallback() {
            @Override
            public void onSuccess() {
                if (generation != initGeneration) {
                    return;
                }
                initialized = true;
                if (EidSdk.callback != null) {
                    EidSdk.callback.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode) {
                initialized = false;
                if (EidSdk.callback != null) {
                    EidSdk.callback.onError(errorCode);
                }
            }
        });
    }

    public static void release() {
        initialized = false;
        // Bumping the generation makes a pending success from an earlier init return early instead
        // of marking the SDK initialized.
        initGeneration++;
        callback = null;
        if (sdk != null) {
            sdk.release();
            sdk = null;
        }
    }

    /**
     * Takes effect only on the next init, because the settings are read when the reader is
     * created.
     */
    public static void configure(String bizCode, String host, int port, int cloudPort) {
        EidSdk.bizCode = bizCode;
        EidSdk.host = host;
        EidSdk.port = port;
        EidSdk.cloudPort = cloudPort;
    }
}
