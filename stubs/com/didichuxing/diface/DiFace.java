package com.didichuxing.diface;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.diface.core.DiFaceResult;

/**
 * Stand-in for the face-check engine (DiFace SDK). There is no camera or face model here: a
 * check ends with "no camera" unless a test's own call sets the next answer with
 * {@link #setNextResult(DiFaceResult.ResultCode)}. The answer comes on the main thread.
 */
public final class DiFace {
    private static DiFaceConfig config;
    private static volatile DiFaceResult.ResultCode nextResult;

    public interface ResultCallback {
        void onResult(DiFaceResult result);
    }

    public interface FaceCallback extends ResultCallback {
    }

    private DiFace() {
    }

    public static void preInit() {
    }

    public static void init(DiFaceConfig cfg) {
        config = cfg;
    }

    public static void start(final DiFaceParam param, final ResultCallback callback) {
        DiFaceResult.ResultCode code = nextResult != null ? nextResult : DiFaceResult.ResultCode.NO_CAMERA;
        nextResult = null;
        final DiFaceResult result = new DiFaceResult(code, param != null ? param.getSessionId() : null, "");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onResult(result);
            }
        });
    }

    /** For tests only: the answer of the next check. */
    public static void setNextResult(DiFaceResult.ResultCode code) {
        nextResult = code;
    }
}
