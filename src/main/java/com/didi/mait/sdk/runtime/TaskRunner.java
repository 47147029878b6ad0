package com.didi.mait.sdk.runtime;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs a task on the given executor, or on the SDK's own worker thread when none is given. */
public final class TaskRunner {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void execute(Executor executor, Runnable task) {
        (executor != null ? executor : WORKER).execute(task);
    }
}
