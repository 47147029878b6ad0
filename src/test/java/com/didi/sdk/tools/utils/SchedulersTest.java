package com.didi.sdk.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchedulersTest {

    @Test
    public void sequenceRunsTasksOneAfterAnotherInOrder() throws Exception {
        List<Integer> order = new CopyOnWriteArrayList<>();
        for (int i = 0; i < 5; i++) {
            final int n = i;
            Schedulers.executeSequencely(() -> order.add(n));
        }
        Schedulers.submitSequencely(() -> order.add(5)).get(5, TimeUnit.SECONDS);
        assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5), order);
    }

    @Test
    public void removingAPostedBlockCancelsItAndOnceReplacesThePendingPost() {
        List<String> ran = new CopyOnWriteArrayList<>();
        Function0<Unit> block = () -> {
            ran.add("block");
            return Unit.INSTANCE;
        };
        Schedulers.executeOnMainThreadDelay(block, 1000L);
        Schedulers.removeTaskFromMainThread(block);

        Runnable r = () -> ran.add("runnable");
        Schedulers.executeOnceOnMainThreadDelay(r, 1000L);
        Schedulers.executeOnceOnMainThreadDelay(r, 2000L);

        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(java.util.Collections.singletonList("runnable"), ran);
    }
}
