package com.didi.sdk.audiorecorder.dispatch;

import com.didi.sdk.audiorecorder.service.multiprocess.host.MultiProcessHost;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the recorder service's jobs one after another on a thread of its own; each job gets a token
 * of its own, which dispatch returns at once, before the job runs.
 */
public class Dispatcher {

    private final AtomicLong sequence = new AtomicLong();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "audio-dispatcher");
        thread.setDaemon(true);
        return thread;
    });

    public String dispatch(final MultiProcessHost.UploadService job) {
        final String token = System.currentTimeMillis() + "-" + sequence.incrementAndGet();
        worker.execute(() -> job.onUpload(token));
        return token;
    }
}
