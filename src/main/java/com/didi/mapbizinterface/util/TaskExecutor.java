package com.didi.mapbizinterface.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The map business layer's background thread: its tasks run one after another, off the main thread.
 */
public final class TaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
