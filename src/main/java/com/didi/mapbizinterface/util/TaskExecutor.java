package com.didi.mapbizinterface.util;

import com.didi.sdk.tools.utils.Schedulers;

/**
 * The map business layer's background work: its tasks run one after another, off the main thread,
 * on the app's sequential scheduler.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        Schedulers.executeSequencely(task);
    }
}
