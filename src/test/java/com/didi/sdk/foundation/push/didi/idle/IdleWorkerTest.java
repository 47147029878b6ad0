package com.didi.sdk.foundation.push.didi.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IdleWorkerTest {

    @Test
    public void taskRunsOnceWhenTheMainThreadIdlesOrItsBackupTimeComes() {
        AtomicInteger runs = new AtomicInteger();
        IdleWorker worker = new IdleWorker(runs::incrementAndGet, 100L);

        worker.start();
        worker.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1, runs.get());
    }
}
