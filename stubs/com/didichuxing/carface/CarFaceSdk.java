package com.didichuxing.carface;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the car-face check engine (CarFace SDK). There is no camera or model here: a
 * check ends with code 101 (no camera) unless a test's own call sets the next answer with
 * {@link #setNextResult(DiCarFaceResult)}. The answer comes on the main thread.
 */
public final class CarFaceSdk {
    private static CarFaceSdkConfig config;
    private static volatile DiCarFaceResult nextResult;

    public interface CarFaceSdkListener {
        void onResult(DiCarFaceResult result);
    }

    private CarFaceSdk() {
    }

    public static void init(CarFaceSdkConfig cfg) {
        config = cfg;
    }

    public static void start(DiCarFaceParameters parameters, final CarFaceSdkListener listener) {
        DiCarFaceResult result = nextResult != null ? nextResult : new DiCarFaceResult(101, "no camera");
        nextResult = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** For tests only: the answer of the next check. */
    public static void setNextResult(DiCarFaceResult result) {
        nextResult = result;
    }
}
