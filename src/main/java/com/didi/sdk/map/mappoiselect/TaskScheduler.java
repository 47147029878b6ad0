package com.didi.sdk.map.mappoiselect;

import com.peltelin.driver.util.MainHandlerUtils;

/**
 * Runs deferred departure work (such as a marker click that came while a request was busy) on the
 * main thread, in the order it was added.
 */
public class TaskScheduler {

    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            MainHandlerUtils.post(task);
        }
    }
}
