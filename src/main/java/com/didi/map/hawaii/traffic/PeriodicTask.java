/*
 * Runs a Runnable over and over on one background thread, once every interval milliseconds (one
 * minute by default). wake runs the task early, setPaused skips runs, and stop ends the thread.
 * resume creates the thread if there is none, and stop detaches it so that the next resume starts
 * a fresh one.
 */
package com.didi.map.hawaii.traffic;

import android.os.Process;

public class PeriodicTask {

    /**
     * The worker loop never reads running or cancelled; it checks only paused and its own quit
     * flag.
     */
    protected boolean running;

    protected boolean paused;

    protected UpdateLooperThread thread;

    protected Runnable task;

    protected boolean cancelled = false;

    /**
     * Read at each wait, so setInterval takes effect from the next cycle; as with Object.wait, 0
     * waits until woken.
     */
    private long interval = 60 * 1000;

    private Object lock = new Object();

    public PeriodicTask(Runnable task) {
        this.task = task;
    }

    public void reset() {
        running = false;
        cancelled = false;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Waking a waiting thread restarts its cycle: after unpausing, the task runs at once; after
     * pausing, that cycle is skipped and a fresh interval begins.
     */
    public void setPaused(boolean pause) {
        paused = pause;
        wake();
    }

    public void resume() {
        running = true;
        cancelled = false;
        paused = false;
        ensureThread();
    }

    public void wake() {
        UpdateLooperThread thread = this.thread;
        if (thread != null) {
            thread.wakeUp();
        }
    }

    /**
     * Shares the monitor with stop, so check-and-create cannot interleave with stop clearing the
     * field.
     */
    private synchronized void ensureThread() {
        if (thread == null) {
            thread = new UpdateLooperThread();
            thread.start();
        }
    }

    public void stop() {
        running = false;
        cancelled = true;
        UpdateLooperThread thread;
        synchronized (this) {
            thread = this.thread;
            // Cleared so that a later resume starts a new thread.
            this.thread = null;
        }
        if (thread != null) {
            thread.quit();
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * 实时路况线程
     */
    class UpdateLooperThread extends Thread {

        private boolean quit = false;

        public UpdateLooperThread() {
            super("TrafficUpdateLooperThread");
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            while (!quit) {
                try {
                    synchronized (lock) {
                        lock.wait(interval);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Exits once stop has detached this thread or a later resume has replaced it.
                if (thread != this) {
                    return;
                }
                if (!paused) {
                    if (task != null) {
                        task.run();
                    }
                }
            }
        }

        public void wakeUp() {
            synchronized (lock) {
                lock.notify();
            }
        }

        public void quit() {
            quit = true;
            wakeUp();
        }
    }
}
