/*
 * Runs a task on a dedicated background thread, then waits intervalMs (3000 by default) before
 * running it again; wake cuts the wait short. start launches the thread once, stop asks it to quit
 * and drops the reference, and setPaused skips runs while the thread stays alive.
 */
package com.didi.nav.sdk.driver.upload;

import android.os.Process;

public class UploadLoop {
    private static final int DEFAULT_INTERVAL_MS = 3000;
    private static final String TAG = UploadLoop.class.getSimpleName();
    private boolean paused;
    private long intervalMs = DEFAULT_INTERVAL_MS;
    private Runnable task;
    private LoopThread loopThread;
    private boolean started = false;
    private boolean stopped;
    private final Object lock = new Object();

    UploadLoop(Runnable task) {
        this.task = task;
    }

    void reset() {
        stopped = false;
        started = false;
    }

    boolean isStopped() {
        return stopped;
    }

    boolean isStarted() {
        return started;
    }

    void setPaused(boolean paused) {
        this.paused = paused;
    }

    void start() {
        started = true;
        paused = false;
        startLoopThread();
    }

    void wake() {
        LoopThread thread = loopThread;
        if (thread != null) {
            thread.notifyLoop();
        }
    }

    /**
     * Synchronized so concurrent starts create at most one thread; a repeated start reuses the
     * live one.
     */
    private synchronized void startLoopThread() {
        if (loopThread == null) {
            loopThread = new LoopThread();
            loopThread.start();
        }
    }

    void stop() {
        stopped = true;
        started = false;
        LoopThread thread = loopThread;
        if (thread != null)
            thread.quit();
        // Clearing the reference also ends the loop, since run exits once loopThread no longer
        // points at it.
        loopThread = null;
    }

    void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    class LoopThread extends Thread {
        private boolean quit = false;

        public LoopThread() {
            super("UploadLoopEngineThread");
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // The task runs before the first wait, so it fires immediately after start.
            while (!quit && loopThread == this) {
                if (!paused && task != null) {
                    task.run();
                }
                try {
                    synchronized (lock) {
                        // The timed wait ends early on notify from wake or quit, so quit takes
                        // effect without waiting out the interval.
                        lock.wait(intervalMs);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        void notifyLoop() {
            synchronized (lock) {
                lock.notify();
            }
        }

        void quit() {
            quit = true;
            notifyLoop();
        }
    }
}
