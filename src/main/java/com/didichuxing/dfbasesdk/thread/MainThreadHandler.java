package com.didichuxing.dfbasesdk.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * The one handler of the main thread that the face SDK posts its UI work to.
 */
public final class MainThreadHandler extends Handler {

    private static final MainThreadHandler INSTANCE = new MainThreadHandler();

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }

    public static MainThreadHandler getInstance() {
        return INSTANCE;
    }
}
